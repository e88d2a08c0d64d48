package com.melrevik.wibeetalk;

import android.content.Intent;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class BackgroundPickImageAction implements ItemCallback {
    final SettingActivity activity;
    final CustomAlertDialog dialog;
    BackgroundPickImageAction(SettingActivity arg1, CustomAlertDialog arg2) {
        super();
        this.activity = arg1;
        this.dialog = arg2;
    }

    /**
     * Dismisses the dialog if one was given, then opens the system image picker for any image
     * type.
     */
    public final void onAction() {
        if(this.dialog != null) {
            this.dialog.dismiss();
        }

        Intent v0 = new Intent("android.intent.action.PICK");
        v0.setType("image/*");
        // Request code 1335 tells this result apart in the activity's result handling.
        this.activity.startActivityForResult(v0, 1335);
    }
}
