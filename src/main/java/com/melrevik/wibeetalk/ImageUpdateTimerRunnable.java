/*
 * Runs on the UI thread for each timer tick and updates the image screen's countdown.
 */
package com.melrevik.wibeetalk;

final class ImageUpdateTimerRunnable implements Runnable {

    final ImageUpdateTimerTask task;

    ImageUpdateTimerRunnable(ImageUpdateTimerTask imageupdatetimertask) {
        task = imageupdatetimertask;
    }

    @Override
    public final void run() {
        task.activity.updateCountdown();
    }
}
