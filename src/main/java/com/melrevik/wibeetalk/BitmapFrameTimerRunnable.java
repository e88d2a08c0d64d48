/*
 * Runs on the UI thread for each tick of the loaded-image timer and asks the image message screen
 * to update its countdown.
 */
package com.melrevik.wibeetalk;

final class BitmapFrameTimerRunnable implements Runnable {

    final BitmapFrameTimerTask task;

    BitmapFrameTimerRunnable(BitmapFrameTimerTask bitmapframetimertask) {
        task = bitmapframetimertask;
    }

    @Override
    public final void run() {
        task.listener.activity.updateCountdown();
    }
}
