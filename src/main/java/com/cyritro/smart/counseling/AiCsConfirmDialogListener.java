package com.cyritro.smart.counseling;

import com.cyritro.smart.counseling.common.DeviceUtils;

final class AiCsConfirmDialogListener implements DeviceUtils.ResultCallback {

    final AiCsTalkActivity activity;

    AiCsConfirmDialogListener(AiCsTalkActivity context) {
        this.activity = context;
    }

    @Override
    public final void onResult(int which) {
        // -1 and -2 match the DialogInterface positive and negative button codes. The negative
        // button restarts the idle timer, and other values do nothing.
        if (which == -1) {
            this.activity.requestEndTalk();
        } else if (which == -2 && this.activity.idleTimer != null) {
            this.activity.idleTimer.start();
        }
    }
}
