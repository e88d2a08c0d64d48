/*
 * Confirm action of a balance-check dialog. It dismisses the dialog, saves false through
 * PreferenceStore.saveBoolean with the given context, and then opens the PIN fragment for the pay
 * category WIBTALKC.
 */
package com.melrevik.wibeetalk.pay.setting;

import android.content.Context;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.cyritro.mbank.data.PreferenceStore;

final class BalanceCheckDialogCallback implements SimpleActionCallback {
    final PayCheckAvailableBalanceActivity activity;
    final CustomAlertDialog dialog;
    final Context context;

    BalanceCheckDialogCallback(PayCheckAvailableBalanceActivity payCheckAvailableBalanceActivity, CustomAlertDialog customAlertDialog, Context context) {
        this.activity = payCheckAvailableBalanceActivity;
        this.dialog = customAlertDialog;
        this.context = context;
    }

    @Override
    public final void onAction() {
        this.dialog.dismiss();
        // The value is written before the PIN screen opens, so it is already false whatever the
        // PIN step later does.
        PreferenceStore.saveBoolean(this.context, Boolean.valueOf(false));
        this.activity.showPinFragment("WIBTALKC");
    }
}
