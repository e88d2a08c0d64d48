/*
 * Tells the activity's chat adapter that its data changed, so the list rebinds its rows.
 */
package com.cyritro.smart.counseling;

/** Runnable that notifies adapter data set changed. */
final class NotifyAdapterTask implements Runnable {
    private final AiCsTalkActivity activity;

    NotifyAdapterTask(AiCsTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.chatAdapter.notifyDataSetChanged();
    }
}
