/*
 * When posted, this runnable first asks the activity for a list update and then gives the message
 * input focus, in that order.
 */
package com.cyritro.smart.counseling;

/**
 * 스크롤 + 입력 필드 포커스.
 */
final class FocusInputRunnable implements Runnable {

    final CounselingTalkActivity activity;

    FocusInputRunnable(CounselingTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CounselingTalkActivity.postListUpdate(activity);
        activity.messageInput.requestFocus();
    }
}
