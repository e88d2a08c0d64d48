package com.melrevik.wibeetalk;

import java.util.Map;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class SignOutResultCallback implements Callback {
    final SignOutActivity activity;
    SignOutResultCallback(SignOutActivity arg1) {
        super();
        this.activity = arg1;
    }

    /**
     * Hides progress; on success shows the message, a rejected result shows the wrong-password
     * alert, a failed call goes to the same handler.
     */
    public final void onResult(boolean arg4, Map<String, Object> arg5) {
        this.activity.progressBar.setVisibility(8);
        CustomAlertDialog v4 = new CustomAlertDialog(this.activity, (byte) 0);
        if(arg4) {
            if(Global.safeRet(arg5)) {
                v4.setMessageWithButtons(this.activity.getString(R.string.dontalk_settings_drop_out_success_message), null, null);
                v4.setOnDismissListener(new SignOutDismissListener(this, v4));
                v4.show();
            }
            else {
                this.activity.passwordLine.setVisibility(8);
                this.activity.wrongPasswordAlert.setVisibility(0);
                this.activity.signingOut = false;
            }
        }
        else {
            this.activity.passwordLine.setVisibility(8);
            this.activity.wrongPasswordAlert.setVisibility(0);
            this.activity.signingOut = false;
        }
    }
}
