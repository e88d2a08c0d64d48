/*
 * Accept handler for a dialog built by the activity: it dismisses the dialog, stores false through
 * PreferenceStore.saveBoolean and opens the PIN check with "WIBTALKC" and no second argument.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.cyritro.mbank.data.PreferenceStore;

final class PaySendToAccountCancelDialogListener implements SimpleActionCallback {
    final CustomAlertDialog dialog;
    final PaySendToAccountActivity activity;

    PaySendToAccountCancelDialogListener(PaySendToAccountActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        dialog.dismiss();
        // The value is written before the PIN screen opens, so it is already false whatever the
        // PIN outcome turns out to be.
        PreferenceStore.saveBoolean(PaySendToAccountActivity.getContext(activity), Boolean.FALSE);
        activity.showPinCheck("WIBTALKC", null);
    }
}
