/*
 * Dialog action for PaySecretKeyActivity. It posts the "pay_finish_all" notification through the
 * application context, then dismisses the dialog it was built with. The order is the reverse of
 * SecretKeyFragmentDoneCallback.
 */
package com.melrevik.wibeetalk.pay.pin;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class SecretKeyActivityDoneCallback implements SimpleActionCallback {
    final PaySecretKeyActivity activity;
    final CustomAlertDialog dialog;

    SecretKeyActivityDoneCallback(PaySecretKeyActivity paySecretKeyActivity, CustomAlertDialog customAlertDialog) {
        this.activity = paySecretKeyActivity;
        this.dialog = customAlertDialog;
    }

    @Override
    public final void onAction() {
        Global.postNoti(this.activity.getApplicationContext(), "pay_finish_all");
        this.dialog.dismiss();
    }
}
