package com.cyritro.mbank;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.cyritro.mbank.data.PreferenceStore;

/**
 * Confirm action that clears the stored boolean preference and then hands control to access$54000.
 */
final class BioSettingResetCallback implements SimpleActionCallback {
    final MBankActivity activity;
    final CustomAlertDialog dialog;
    
    BioSettingResetCallback(MBankActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onAction() {
        dialog.dismiss();
        // Saved before access$54000 runs, so that code already sees the cleared value.
        PreferenceStore.saveBoolean(MBankActivity.access$49400(this.activity), Boolean.FALSE);
        MBankActivity.access$54000(activity);
    }
}
