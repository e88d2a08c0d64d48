/*
 * Posted by TalkTouchListener after a touch; when it runs, it asks the listener's activity for a
 * list update through postListUpdate.
 */
package com.cyritro.smart.counseling;

/**
 * 300ms 후 스크롤.
 */
final class DelayedScrollRunnable implements Runnable {

    final TalkTouchListener touchListener;

    DelayedScrollRunnable(TalkTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final void run() {
        CounselingTalkActivity.postListUpdate(touchListener.activity);
    }
}
