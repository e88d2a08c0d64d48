/*
 * Menu action that closes the dialog, if one was given, and asks the system for an image through
 * an ACTION_PICK intent limited to image MIME types.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class BackgroundPickImageAction implements ItemCallback {
    final SettingActivity activity;
    final CustomAlertDialog dialog;
    BackgroundPickImageAction(SettingActivity activity, CustomAlertDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onAction() {
        if(this.dialog != null) {
            this.dialog.dismiss();
        }

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picked image comes back to SettingActivity's onActivityResult under request code
        // 1335, so that handler must match the same number.
        this.activity.startActivityForResult(intent, 1335);
    }
}
