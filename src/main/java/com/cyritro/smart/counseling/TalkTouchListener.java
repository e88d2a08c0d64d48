/*
 * Every touch event, including each move, posts a DelayedScrollRunnable to run 300 ms later;
 * returning false leaves the event to the view's normal handling.
 */
package com.cyritro.smart.counseling;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

final class TalkTouchListener implements View.OnTouchListener {

    final CounselingTalkActivity activity;

    TalkTouchListener(CounselingTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        new Handler().postDelayed(new DelayedScrollRunnable(this), 300);
        return false;
    }
}
