/*
 * Fires on the Timer's background thread and hands the countdown refresh to the UI thread, because
 * views must only be changed there.
 */
package com.melrevik.wibeetalk;

import java.util.TimerTask;

final class BitmapExpiredTimerTask extends TimerTask {
    final BitmapImageLoadCallback listener;

    BitmapExpiredTimerTask(BitmapImageLoadCallback listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.runOnUiThread(new BitmapExpiredTimerRunnable(this));
    }
}
