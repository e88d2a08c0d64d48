package com.melrevik.wibeetalk.pay.sendanddutch.phone;

import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

/**
 * Buttons of the "install V3" prompt: install closes the screen and starts the V3 client's status
 * watch; close only ends the screen.
 */
final class InstallV3DialogListener implements ConfirmCancelCallback {
    final PaySendByPhoneActivity activity;

    InstallV3DialogListener(PaySendByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        if (activity.errorDialog != null) {
            activity.errorDialog.dismiss();
        }
        activity.finish();
        activity.v3Client.c();
    }

    @Override
    public final void onCancel() {
        if (activity.errorDialog != null) {
            activity.errorDialog.dismiss();
        }
        activity.finish();
    }
}
