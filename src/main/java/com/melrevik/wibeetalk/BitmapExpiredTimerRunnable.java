/*
 * Runs on the UI thread and refreshes the image viewer's countdown after the expired-image timer
 * fires.
 */
package com.melrevik.wibeetalk;

final class BitmapExpiredTimerRunnable implements Runnable {

    final BitmapExpiredTimerTask task;

    BitmapExpiredTimerRunnable(BitmapExpiredTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.listener.activity.updateCountdown();
    }
}
