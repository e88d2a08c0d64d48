/*
 * Dialog action on the account change screen. It dismisses its dialog and starts
 * PayAccountRegistrationControlActivity for a result with request code 3000. Because the fragment
 * starts it, the fragment's onActivityResult receives the outcome under that code. Nothing happens
 * once the fragment is destroyed.
 */
package com.melrevik.wibeetalk.pay.setting;

import android.content.Intent;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class AccountChangeRegistrationCallback implements SimpleActionCallback {
    final PayAccountChangeFragment fragment;
    final CustomAlertDialog dialog;

    AccountChangeRegistrationCallback(PayAccountChangeFragment payAccountChangeFragment, CustomAlertDialog customAlertDialog) {
        this.fragment = payAccountChangeFragment;
        this.dialog = customAlertDialog;
    }

    @Override
    public final void onAction() {
        if (!PayAccountChangeFragment.isDestroyed(this.fragment)) {
            this.dialog.dismiss();
            this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), PayAccountRegistrationControlActivity.class), 3000);
        }
    }
}
