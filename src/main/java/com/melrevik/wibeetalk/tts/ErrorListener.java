/*
 * Handles errors from the speech MediaPlayer by returning false, which tells Android the error was
 * not handled, so the player's completion listener is invoked next.
 */
package com.melrevik.wibeetalk.tts;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {
    SpeechPlayer player;

    ErrorListener(SpeechPlayer player) {
        this.player = player;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
}
