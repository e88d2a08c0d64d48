/*
 * Bridges synthesis to playback: when a synthesized MP3 path arrives, it builds a fresh
 * MediaPlayer and plays that file, ignoring null paths and files that no longer exist.
 */
package com.melrevik.wibeetalk.tts;

import java.io.File;

final class FileReadyListener implements SynthesisCallback {
    SpeechPlayer player;

    FileReadyListener(SpeechPlayer player) {
        this.player = player;
    }

    @Override
    public final void onSynthesized(String filePath) {
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                // initPlayer must come first because playFile uses the player field without a null
                // check.
                player.initPlayer();
                player.playFile(player.context, file);
            }
        }
    }
}
