/*
 * Handles the answer to the talk screen's confirmation dialog, where the positive button asks the
 * activity to end the talk.
 */
package com.cyritro.smart.counseling;

import android.content.DialogInterface;

import com.cyritro.smart.counseling.common.DeviceUtils;

final class AiCsConfirmDialogListener implements DeviceUtils.ResultCallback {

    final AiCsTalkActivity activity;

    AiCsConfirmDialogListener(AiCsTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int which) {
        // The negative button restarts the idle timer, and other values do nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.activity.requestEndTalk();
        } else if (which == DialogInterface.BUTTON_NEGATIVE && this.activity.idleTimer != null) {
            this.activity.idleTimer.start();
        }
    }
}
