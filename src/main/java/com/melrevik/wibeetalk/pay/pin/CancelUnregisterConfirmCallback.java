/*
 * Runs when the unregister dialog is confirmed. It reaches the activity through the owning click
 * listener. If the activity is still alive, it dismisses the dialog and calls requestPinCancel;
 * otherwise it does nothing and leaves the dialog as it is.
 */
package com.melrevik.wibeetalk.pay.pin;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class CancelUnregisterConfirmCallback implements SimpleActionCallback {
    final CustomAlertDialog dialog;
    final CancelUnregisterClickListener owner;

    CancelUnregisterConfirmCallback(CancelUnregisterClickListener cancelUnregisterClickListener, CustomAlertDialog customAlertDialog) {
        this.owner = cancelUnregisterClickListener;
        this.dialog = customAlertDialog;
    }

    @Override
    public final void onAction() {
        if (!PaySettingPinCancelActivity.isDestroyed(this.owner.activity)) {
            this.dialog.dismiss();
            this.owner.activity.requestPinCancel();
        }
    }
}
