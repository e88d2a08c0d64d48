/*
 * Confirm action for a dialog owned by a PayCallback. It dismisses the dialog, stores false
 * through PreferenceStore.saveBoolean, then opens the PIN check for "SEND_MULTIPLE" on the owner's
 * activity.
 */
package com.cyritro.mbank;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.cyritro.mbank.data.PreferenceStore;

final class SendMultipleCallback implements SimpleActionCallback {
    /**
     * Used only to reach its activity.
     */
    final PayCallback owner;
    final CustomAlertDialog dialog;
    
    SendMultipleCallback(PayCallback owner, CustomAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        this.dialog.dismiss();
        PreferenceStore.saveBoolean(MBankActivity.getContext(owner.activity), Boolean.FALSE);
        MBankActivity.showPinCheck(this.owner.activity, MBankActivity.getContext(this.owner.activity), "SEND_MULTIPLE");
    }
}
