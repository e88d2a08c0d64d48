/*
 * Submit handler for the sign-out screen. Once the agreement box is checked, it shows progress and
 * calls SignOutActivity.signOut with the user token and a hashed password.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class SignOutSubmitClickListener implements View.OnClickListener {
    final SignOutActivity activity;
    final UserInfo userInfo;
    SignOutSubmitClickListener(SignOutActivity arg1, UserInfo arg2) {
        super();
        this.activity = arg1;
        this.userInfo = arg2;
    }

    public final void onClick(View arg3) {
        // Nothing happens after the activity is destroyed, when Global.canClick() rejects the
        // click, or while the agreement box is unchecked.
        if(!this.activity.destroyed) {
            if(!Global.canClick()) {
                return;
            }

            if(!this.activity.agreeCheck.isChecked()) {
                return;
            }

            this.activity.progressBar.setVisibility(0);
            // For id type 3 an empty string is sent in place of the password; every other type
            // sends the SHA-512 hex of the typed text.
            String v3 = "";
            if(this.userInfo.getIdType() != 3) {
                v3 = GeneralUtils.sha512Hex(this.activity.passwordInput.getText().toString());
            }

            this.activity.signOut(this.userInfo.getUserToken(), v3);
            return;
        }

    }
}
