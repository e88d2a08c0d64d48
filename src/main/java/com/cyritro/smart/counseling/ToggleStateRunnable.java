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
        // Polling stops once refreshing is false; the next poll is scheduled by the response
        // handler, and the first poll ends here.
        if (activity.refreshing) {
            // Passes the inverse of firstRun to fetchMessages.
            activity.fetchMessages(!activity.firstRun);
            CounselingTalkActivity.clearFirstRun(activity);
        }
    }
}
