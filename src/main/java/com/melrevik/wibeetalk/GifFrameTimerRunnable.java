/*
 * Runs on the UI thread and refreshes the GIF viewer's countdown after the loaded-GIF timer fires.
 */
package com.melrevik.wibeetalk;

final class GifFrameTimerRunnable implements Runnable {

    final GifFrameTimerTask task;

    GifFrameTimerRunnable(GifFrameTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.listener.activity.updateCountdown();
    }
}
