/*
 * Fires on the Timer thread and posts the countdown refresh to the UI thread, where the views may
 * be changed.
 */
package com.melrevik.wibeetalk;

import java.util.TimerTask;

final class GifExpiredTimerTask extends TimerTask {
    final GifImageLoadCallback listener;

    GifExpiredTimerTask(GifImageLoadCallback listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.runOnUiThread(new GifExpiredTimerRunnable(this));
    }
}
