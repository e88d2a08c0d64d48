/*
 * A result of -1 marks the activity as finishing. One second later, through a Handler on the
 * current thread's looper, it hides the keyboard and resets the talk. Any other result restarts
 * the idle timer if one exists.
 */
package com.cyritro.smart.counseling;

import android.os.Handler;

import com.cyritro.smart.counseling.common.DeviceUtils;

final class RetryDialogListener implements DeviceUtils.ResultCallback {

    final AiCsTalkActivity activity;

    RetryDialogListener(AiCsTalkActivity context) {
        this.activity = context;
    }

    @Override
    public final void onResult(int which) {
        if (which == -1) {
            this.activity.finishRequested = true;
            new Handler().postDelayed(new DelayedHandlerRunnable(this), 1000);
        } else if (this.activity.idleTimer != null) {
            this.activity.idleTimer.start();
        }
    }
}
