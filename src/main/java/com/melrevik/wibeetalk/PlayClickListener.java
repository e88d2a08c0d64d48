/*
 * Play button handler: starts the MediaPlayer, marks it PLAYING and schedules MessageTickTask so
 * audio progress is redrawn about every 100 ms. It does nothing while the player is null.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

final class PlayClickListener implements android.view.View.OnClickListener {

    final PungMessageActivity activity;

    PlayClickListener(PungMessageActivity pungmessageactivity) {
        activity = pungmessageactivity;
    }

    public final void onClick(View view)
    {
        PungMessageActivity pungmessageactivity;
        if(activity.mediaPlayer != null)
        {
            pungmessageactivity = activity;
            if(activity.mediaPlayer != null) {
                activity.mediaPlayer.start();
            }
            activity.audioState = PlaybackState.PLAYING;
            // Each click builds a new one-thread scheduler. Fixed delay counts the 100 ms from the
            // end of one tick to the start of the next, and the returned future is kept in
            // audioProgressTask.
            activity.audioProgressTask = Executors.newScheduledThreadPool(1).scheduleWithFixedDelay(new MessageTickTask(pungmessageactivity), 0L, 100L, TimeUnit.MILLISECONDS);
            activity.audioState = PlaybackState.PLAYING;
            activity.updateAudioControl();
        }
    }
}
