/*
 * Moves the talk list selection to position messages.size() so the newest rows come into view;
 * nothing happens while the message list is empty.
 */
package com.cyritro.smart.counseling;

final class ScrollToBottomRunnable implements Runnable {

    final CounselingTalkActivity activity;

    ScrollToBottomRunnable(CounselingTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.messages.isEmpty()) {
            activity.talkListView.setSelection(activity.messages.size());
        }
    }
}
