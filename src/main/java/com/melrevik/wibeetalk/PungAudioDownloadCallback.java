/*
 * Acts on the end of an audio download for the message screen. Only onPrepareCleanup does
 * anything: a true flag prepares the player with the downloaded file, and false closes the screen.
 * Progress, result and cancel events are ignored, as is any call after the activity is destroyed.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.tools.ChatFileTaskListener;

import java.io.File;

final class PungAudioDownloadCallback implements ChatFileTaskListener {
    final PungMessageActivity activity;
    final File file;

    PungAudioDownloadCallback(PungMessageActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onPrepareCleanup(boolean flag) {
        if(activity.destroyed) {
            return;
        } else {
            if(flag) {
                activity.preparePlayer(file);
            } else {
                activity.finish();
            }
            return;
        }
    }

    @Override
    public final void onProgress(float f) {
    }

    @Override
    public final void onResult(int i) {
    }
}
