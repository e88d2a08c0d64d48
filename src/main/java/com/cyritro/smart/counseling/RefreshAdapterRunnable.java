/*
 * Calls notifyDataSetChanged on the activity's talkAdapter, so the list redraws its rows from the
 * current messages.
 */
package com.cyritro.smart.counseling;

/**
 * 어댑터 갱신.
 */
final class RefreshAdapterRunnable implements Runnable {

    final CounselingTalkActivity activity;

    RefreshAdapterRunnable(CounselingTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.talkAdapter.notifyDataSetChanged();
    }
}
