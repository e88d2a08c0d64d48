/*
 * Runnable that calls the activity's scrollToBottom when run, so the scroll can be queued rather
 * than run inline.
 */
package com.cyritro.smart.counseling;

final class ViewUpdateRunnable implements Runnable {

    final AiCsTalkActivity activity;

    ViewUpdateRunnable(AiCsTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.scrollToBottom();
    }
}
