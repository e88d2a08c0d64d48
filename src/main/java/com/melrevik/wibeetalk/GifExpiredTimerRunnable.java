/*
 * Runs on the UI thread and refreshes the GIF viewer's countdown after the expired-GIF timer
 * fires.
 */
package com.melrevik.wibeetalk;

final class GifExpiredTimerRunnable implements Runnable {

    final GifExpiredTimerTask task;

    GifExpiredTimerRunnable(GifExpiredTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.listener.activity.updateCountdown();
    }
}
