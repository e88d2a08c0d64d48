/*
 * Runs when the sign-out success dialog is dismissed and sends the user to MainMenuActivity.
 */
package com.melrevik.wibeetalk;

import android.content.DialogInterface;
import android.content.Intent;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class SignOutDismissListener implements DialogInterface.OnDismissListener {
    final SignOutResultCallback parent;
    final CustomAlertDialog dialog;
    SignOutDismissListener(SignOutResultCallback parent, CustomAlertDialog dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    public final void onDismiss(DialogInterface dialog) {
        this.dialog.dismiss();
        Intent intent = new Intent(this.parent.activity, MainMenuActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainMenuActivity in
        // the task, so Back does not return to the sign-out screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.parent.activity.startActivity(intent);
    }
}
