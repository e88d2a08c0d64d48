/*
 * Cancel button handler for the authentication screen: it hides the keyboard and opens a
 * two-button warning dialog about cancelling certification, leaving the outcome to
 * CancelConfirmCallback.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class CancelClickListener implements View.OnClickListener {
    final DontalkAuthenticationFragment fragment;

    CancelClickListener(DontalkAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Taps refused by Global.canClick are ignored.
        if (Global.canClick()) {
            this.fragment.hideKeyboard();
            CustomAlertDialog popup = new CustomAlertDialog(this.fragment.getActivity());
            // The callback receives both this listener and the dialog it belongs to.
            popup.showMessageWithTwoButtons(this.fragment.getString(R.string.dontalk_sign_up_certi_cancel_caution), null, null, null, new CancelConfirmCallback(this, popup));
            popup.show();
        }
    }
}
