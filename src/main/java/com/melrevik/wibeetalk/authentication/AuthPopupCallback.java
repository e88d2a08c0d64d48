/*
 * Confirm/cancel handler for a dialog raised by AuthResponseListener. Both buttons dismiss the
 * dialog, and confirm also reports the carried memberType and idType, with the fragment's phone
 * number and label, to the fragment's authStateHolder.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class AuthPopupCallback implements ConfirmCancelCallback {
    /**
     * Member and id types are captured when the dialog is built, so confirm reports the values
     * from that response.
     */
    final int idType;
    final int memberType;
    final AuthResponseListener outer;
    final CustomAlertDialog popup;

    AuthPopupCallback(AuthResponseListener outer, CustomAlertDialog popup, int memberType, int idType) {
        this.outer = outer;
        this.popup = popup;
        this.memberType = memberType;
        this.idType = idType;
    }

    @Override
    public final void onConfirm() {
        if (this.popup != null) {
            this.popup.dismiss();
        }

        if (this.outer.fragment.authStateHolder != null) {
            this.outer.fragment.authStateHolder.onAuthenticated(this.outer.fragment.phoneNumber, this.outer.fragment.label, this.memberType, this.idType);
        }
    }

    @Override
    public final void onCancel() {
        if (this.popup != null) {
            this.popup.dismiss();
        }
    }
}
