package com.melrevik.wibeetalk;

import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Starts playback and begins a progress tick every 100 ms.
 */
final class PlayClickListener implements android.view.View.OnClickListener {

    final PungMessageActivity activity;

    PlayClickListener(PungMessageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        if(activity.mediaPlayer != null)
        {
            if(activity.mediaPlayer != null) {
                activity.mediaPlayer.start();
            }
            activity.audioState = PlaybackState.PLAYING;
            // Each click cancels the previous tick and starts it on a single-thread pool that is
            // shut down at once, so its thread ends when the tick is cancelled.
            if(activity.audioProgressTask != null) {
                activity.audioProgressTask.cancel(false);
            }
            ScheduledThreadPoolExecutor tickExecutor = new ScheduledThreadPoolExecutor(1);
            tickExecutor.setContinueExistingPeriodicTasksAfterShutdownPolicy(true);
            activity.audioProgressTask = tickExecutor.scheduleWithFixedDelay(new MessageTickTask(activity), 0L, 100L, TimeUnit.MILLISECONDS);
            tickExecutor.shutdown();
            activity.audioState = PlaybackState.PLAYING;
            activity.updateAudioControl();
        }
    }
}
