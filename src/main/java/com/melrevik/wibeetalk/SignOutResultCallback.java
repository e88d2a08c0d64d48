/*
 * Handles the server reply to the sign-out request and hides the progress bar first. A successful
 * call whose result Global.safeRet accepts shows a success dialog that leads to the main menu when
 * dismissed. Any other outcome shows the wrong-password alert in place of the password line and
 * clears signingOut so the user can retry or close.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import java.util.Map;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class SignOutResultCallback implements Callback {
    final SignOutActivity activity;
    SignOutResultCallback(SignOutActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onResult(boolean success, Map<String, Object> result) {
        this.activity.progressBar.setVisibility(View.GONE);
        // The dialog is built before the branch but shown only on the success path.
        CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
        // A failed call and a rejected result take identical steps, so the user sees the same
        // wrong-password alert for both.
        if(success) {
            if(Global.safeRet(result)) {
                dialog.setMessageWithButtons(this.activity.getString(R.string.dontalk_settings_drop_out_success_message), null, null);
                dialog.setOnDismissListener(new SignOutDismissListener(this, dialog));
                dialog.show();
            }
            else {
                this.activity.passwordLine.setVisibility(View.GONE);
                this.activity.wrongPasswordAlert.setVisibility(View.VISIBLE);
                this.activity.signingOut = false;
            }
        }
        else {
            this.activity.passwordLine.setVisibility(View.GONE);
            this.activity.wrongPasswordAlert.setVisibility(View.VISIBLE);
            this.activity.signingOut = false;
        }
    }
}
