/*
 * Dialog action for the PIN management screen that dismisses its dialog and then starts
 * PayPinChangeActivity from the fragment.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.content.Intent;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class PinManagementChangeDialogListener implements SimpleActionCallback {

    final PaySettingPinManagementFragment fragment;
    final CustomAlertDialog dialog;

    PinManagementChangeDialogListener(final PaySettingPinManagementFragment fragment, final CustomAlertDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        // If the fragment reports itself destroyed, the method returns before it dismisses the
        // dialog or starts anything.
        if (PaySettingPinManagementFragment.isDestroyed(fragment)) {
            return;
        }

        dialog.dismiss();

        Intent pinChangeIntent = new Intent(fragment.getActivity(), PayPinChangeActivity.class);
        fragment.startActivity(pinChangeIntent);
    }
}
