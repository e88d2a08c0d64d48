/*
 * Confirm/cancel handler for the dialog shown to an inactive idType-3 account whose device key did
 * not change. Confirm dismisses the dialog, shows the progress bar and sends a login request with
 * the fragment's phone number and country code, answered by CertiSendResponseListener. Cancel only
 * dismisses.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

final class SendCertiCallback implements ConfirmCancelCallback {
    final AuthResponseListener outer;
    final CustomAlertDialog popup;

    SendCertiCallback(AuthResponseListener outer, CustomAlertDialog popup) {
        this.outer = outer;
        this.popup = popup;
    }

    @Override
    public final void onConfirm() {
        if (this.popup != null) {
            this.popup.dismiss();
        }

        // CertiSendResponseListener hides this again on reply, but only while the fragment is
        // still attached.
        this.outer.fragment.progressBar.setVisibility(View.VISIBLE);
        String sendpproneNum = this.outer.fragment.phoneNumber;
        String temp = this.outer.fragment.countryCode;
        // A leading "+" is stripped, e.g. "+82" is sent as "82"; charAt(0) requires a non-empty
        // country code.
        if (temp.charAt(0) == '+') {
            temp = temp.substring(1);
        }
        UserManager.getInstance();
        UserManager.requestLogin(this.outer.fragment.getActivity(), sendpproneNum, temp, "False", new CertiSendResponseListener(this));
    }

    @Override
    public final void onCancel() {
        if (this.popup != null) {
            this.popup.dismiss();
        }
    }
}
