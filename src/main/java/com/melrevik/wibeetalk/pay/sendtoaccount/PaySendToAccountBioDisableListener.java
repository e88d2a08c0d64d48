/*
 * Runs when the user accepts the dialog raised by PaySendToAccountAlertListener. It dismisses that
 * dialog, stores false through PreferenceStore.saveBoolean, and then opens the PIN check with
 * "WIBTALKS" and "SEND_TO_ACCOUNT", the same arguments the alert listener uses when no dialog is
 * needed.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.cyritro.mbank.data.PreferenceStore;

final class PaySendToAccountBioDisableListener implements SimpleActionCallback {
    final PaySendToAccountAlertListener parent;
    final CustomAlertDialog dialog;

    PaySendToAccountBioDisableListener(PaySendToAccountAlertListener parent, CustomAlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        dialog.dismiss();
        PreferenceStore.saveBoolean(PaySendToAccountActivity.getContext(parent.activity), Boolean.FALSE);
        parent.activity.showPinCheck("WIBTALKS", "SEND_TO_ACCOUNT");
    }
}
