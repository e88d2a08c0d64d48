package com.cyritro.mbank;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.cyritro.mbank.data.PreferenceStore;

/**
 * Confirm action that clears the stored boolean preference and then shows the PIN check.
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
        // Saved before the PIN check opens, so it already sees the cleared value.
        PreferenceStore.saveBoolean(MBankActivity.getContext(this.activity), Boolean.FALSE);
        activity.showCheckPinFragment();
    }
}
