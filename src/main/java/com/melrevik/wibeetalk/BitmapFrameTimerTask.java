/*
 * Fires on the Timer's background thread and posts the countdown refresh to the UI thread, where
 * the views may be changed.
 */
package com.melrevik.wibeetalk;

import java.util.TimerTask;

final class BitmapFrameTimerTask extends TimerTask {
    final BitmapImageLoadCallback listener;

    BitmapFrameTimerTask(BitmapImageLoadCallback listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.runOnUiThread(new BitmapFrameTimerRunnable(this));
    }
}
