/*
 * Restarts a paused player from its current position, marks the state PLAYING and refreshes the
 * controls. Nothing happens when no player exists.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class ResumeClickListener implements android.view.View.OnClickListener {
    final PungMessageActivity activity;

    ResumeClickListener(PungMessageActivity activity) {

        this.activity = activity;
    }

    public final void onClick(View view)
    {
        if(activity.mediaPlayer != null)
        {
            activity.mediaPlayer.start();
            activity.audioState = PlaybackState.PLAYING;
            activity.updateAudioControl();
        }
    }
}
