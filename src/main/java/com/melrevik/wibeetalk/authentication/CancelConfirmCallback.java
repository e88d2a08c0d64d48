/*
 * Runs when the user confirms the cancel warning raised by CancelClickListener. It dismisses that
 * dialog and then calls onCancel on the fragment's authStateHolder, if one is set.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class CancelConfirmCallback implements SimpleActionCallback {
    final CancelClickListener outer;
    final CustomAlertDialog popup;

    CancelConfirmCallback(CancelClickListener outer, CustomAlertDialog popup) {
        this.outer = outer;
        this.popup = popup;
    }

    @Override
    public final void onAction() {
        if (this.popup != null) {
            this.popup.dismiss();
        }

        // With no holder set, confirming only closes the dialog.
        if (this.outer.fragment.authStateHolder != null) {
            this.outer.fragment.authStateHolder.onCancel();
        }
    }
}
