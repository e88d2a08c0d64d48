package com.cyritro.smart.counseling;

/**
 * 대화 중이면 메시지를 가져오고 다음 폴링을 예약.
 */
final class ToggleStateRunnable implements Runnable {

    final CounselingTalkActivity activity;

    ToggleStateRunnable(CounselingTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Polling stops on its own once talking is false, since the next poll is only scheduled
        // here.
        if (activity.talking) {
            // Passes the inverse of firstPoll to fetchMessages.
            activity.fetchMessages(!activity.firstPoll);
            activity.scheduleTalkPolling();
        }
    }
}
