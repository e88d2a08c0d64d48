/*
 * Runs on the UI thread and refreshes the image viewer's countdown after the loaded-image timer
 * fires.
 */
package com.melrevik.wibeetalk;

final class BitmapFrameTimerRunnable implements Runnable {

    final BitmapFrameTimerTask task;

    BitmapFrameTimerRunnable(BitmapFrameTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.listener.activity.updateCountdown();
    }
}
