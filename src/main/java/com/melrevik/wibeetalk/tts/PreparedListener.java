/*
 * Starts playback once the MediaPlayer reports that it is prepared; in this code this is the only
 * place start() is called.
 */
package com.melrevik.wibeetalk.tts;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    SpeechPlayer player;

    PreparedListener(SpeechPlayer player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
