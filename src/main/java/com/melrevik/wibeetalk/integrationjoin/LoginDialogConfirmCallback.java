/*
 * Confirm action for an alert shown by WibeeLoginFragment. Unless the fragment's view is already
 * destroyed, it dismisses the dialog and then clears the fragment's initial pending message by
 * passing null.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class LoginDialogConfirmCallback implements SimpleActionCallback {
    final WibeeLoginFragment fragment;
    final CustomAlertDialog dialog;

    LoginDialogConfirmCallback(WibeeLoginFragment fragment, CustomAlertDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        if(this.fragment.viewDestroyed) {
            return;
        }

        if(this.dialog != null) {
            this.dialog.dismiss();
        }

        this.fragment.setInitialPendingMessage(null);
    }
}
