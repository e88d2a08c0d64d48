/*
 * Dialog action for the PIN management screen that only dismisses the dialog it was given.
 * onAction does not use the stored fragment reference.
 */
package com.melrevik.wibeetalk.pay.pin;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class PinManagementCancelDialogListener implements SimpleActionCallback {

    final PaySettingPinManagementFragment fragment;
    final CustomAlertDialog dialog;

    PinManagementCancelDialogListener(final PaySettingPinManagementFragment fragment, final CustomAlertDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        dialog.dismiss();
    }
}
