/*
 * Fires on the Timer thread and posts the message countdown refresh to the UI thread.
 */
package com.melrevik.wibeetalk;

import java.util.TimerTask;

final class UpdateTimerTask extends TimerTask {
    final PungMessageActivity activity;

    UpdateTimerTask(PungMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new UpdateTimerRunnable(this));
    }
}
