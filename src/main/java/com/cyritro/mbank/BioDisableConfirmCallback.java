/*
 * Confirm action for the dialog that DutchPayRegistrationCallback builds. It dismisses the dialog,
 * stores false through PreferenceStore.saveBoolean, then opens the PIN check for "REGIST_DUTCHPAY"
 * on the owner's activity.
 */
package com.cyritro.mbank;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.cyritro.mbank.data.PreferenceStore;

final class BioDisableConfirmCallback implements SimpleActionCallback {
    /**
     * Used only to reach its activity.
     */
    final DutchPayRegistrationCallback owner;
    final CustomAlertDialog dialog;

    BioDisableConfirmCallback(DutchPayRegistrationCallback owner, CustomAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        dialog.dismiss();
        PreferenceStore.saveBoolean(MBankActivity.getContext(owner.activity), Boolean.FALSE);
        MBankActivity.showPinCheck(owner.activity, MBankActivity.getContext(owner.activity), "REGIST_DUTCHPAY");
    }
}
