/*
 * Releases the shared SpeechPlayer's MediaPlayer as soon as playback reaches the end, so a
 * finished clip does not keep a player allocated.
 */
package com.melrevik.wibeetalk.tts;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
    SpeechPlayer player;

    CompletionListener(SpeechPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        player.releasePlayer();
    }
}
