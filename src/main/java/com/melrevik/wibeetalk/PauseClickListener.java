/*
 * Pauses audio playback and switches the controls to the paused state. It does nothing when no
 * player exists.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class PauseClickListener implements android.view.View.OnClickListener {

    final PungMessageActivity activity;

    PauseClickListener(PungMessageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if(activity.mediaPlayer != null) {
            activity.mediaPlayer.pause();
            activity.audioState = PlaybackState.PAUSED;
            activity.updateAudioControl();
        }
    }
}
