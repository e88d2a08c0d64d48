/*
 * Runs when the user confirms the biometric-disable alert shown by SendResponseHandler. It
 * dismisses that dialog, saves false in PreferenceStore for the activity's context, and then moves
 * on to the PIN check.
 */
package com.melrevik.wibeetalk.pay.sendanddutch.phone;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.cyritro.mbank.data.PreferenceStore;

final class BioDisableConfirmListener implements SimpleActionCallback {
    final SendResponseHandler responseHandler;
    final CustomAlertDialog dialog;
    BioDisableConfirmListener(SendResponseHandler responseHandler, CustomAlertDialog dialog) {
        this.responseHandler = responseHandler;
        this.dialog = dialog;
    }
    @Override
    public void onAction() {
        dialog.dismiss();
        // The PIN fragment is shown only after the dialog is dismissed and the flag is saved.
        PreferenceStore.saveBoolean(responseHandler.sendCallback.clickListener.activity.context,Boolean.FALSE);
        responseHandler.sendCallback.clickListener.activity.
                showCheckPinFragment(responseHandler.sendCallback.clickListener.activity);
    }
}
