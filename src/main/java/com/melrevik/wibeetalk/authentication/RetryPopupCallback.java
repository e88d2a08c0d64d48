/*
 * Confirm/cancel handler for the caution dialog AuthResponseListener shows for an active account
 * with idType 3. Both buttons dismiss the dialog, and confirm reports the stored types with the
 * fragment's phone number and label through onAuthenticated.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class RetryPopupCallback implements ConfirmCancelCallback {
    /**
     * The types are captured from the response when the dialog is built, so the callback never
     * re-reads the map.
     */
    final int idType;
    final int memberType;
    final AuthResponseListener outer;
    final CustomAlertDialog popup;

    RetryPopupCallback(AuthResponseListener outer, CustomAlertDialog popup, int memberType, int idType) {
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
