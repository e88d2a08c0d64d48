/*
 * Runs on the UI thread and refreshes the image viewer's countdown when its update timer fires.
 */
package com.melrevik.wibeetalk;

final class ImageUpdateTimerRunnable implements Runnable {

    final ImageUpdateTimerTask task;

    ImageUpdateTimerRunnable(ImageUpdateTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.updateCountdown();
    }
}
