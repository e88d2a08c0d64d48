/*
 * Handles the retry dialog. The positive button marks the talk for finishing and schedules
 * DelayedHandlerRunnable one second later.
 */
package com.cyritro.smart.counseling;

import android.content.DialogInterface;
import android.os.Handler;

import com.cyritro.smart.counseling.common.DeviceUtils;

final class RetryDialogListener implements DeviceUtils.ResultCallback {

    final AiCsTalkActivity activity;

    RetryDialogListener(AiCsTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int which) {
        // Any answer other than the positive button restarts the idle timer, including a dismissal.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.activity.finishRequested = true;
            // A Handler built with no argument posts to the calling thread's Looper, here after a
            // 1000 ms delay.
            new Handler().postDelayed(new DelayedHandlerRunnable(this), 1000);
        } else if (this.activity.idleTimer != null) {
            this.activity.idleTimer.start();
        }
    }
}
