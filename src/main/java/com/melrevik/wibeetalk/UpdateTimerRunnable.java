/*
 * Runs on the UI thread and refreshes the message screen's countdown.
 */
package com.melrevik.wibeetalk;

final class UpdateTimerRunnable implements Runnable {

    final UpdateTimerTask task;

    UpdateTimerRunnable(UpdateTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.refreshCountdown();
    }
}
