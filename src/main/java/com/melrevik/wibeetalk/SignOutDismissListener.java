/*
 * When the sign-out success dialog is dismissed, this returns the user to MainMenuActivity.
 */
package com.melrevik.wibeetalk;

import android.content.DialogInterface;
import android.content.Intent;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class SignOutDismissListener implements DialogInterface.OnDismissListener {
    final SignOutResultCallback parent;
    final CustomAlertDialog dialog;
    SignOutDismissListener(SignOutResultCallback arg1, CustomAlertDialog arg2) {
        super();
        this.parent = arg1;
        this.dialog = arg2;
    }

    public final void onDismiss(DialogInterface dialog) {
        this.dialog.dismiss();
        Intent v3 = new Intent(this.parent.activity, MainMenuActivity.class);
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing
        // MainMenuActivity in the task are finished.
        v3.setFlags(67108864);
        this.parent.activity.startActivity(v3);
    }
}
