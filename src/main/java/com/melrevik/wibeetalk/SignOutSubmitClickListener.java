/*
 * Submit handler in SignOutActivity that shows progress and calls signOut with the user token and
 * a password hash. It ignores clicks after the activity is destroyed, when Global.canClick
 * refuses, or while the agreement box is unchecked.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class SignOutSubmitClickListener implements View.OnClickListener {
    final SignOutActivity activity;
    final UserInfo userInfo;
    SignOutSubmitClickListener(SignOutActivity activity, UserInfo userInfo) {
        super();
        this.activity = activity;
        this.userInfo = userInfo;
    }

    public final void onClick(View view) {
        if(!this.activity.destroyed) {
            if(!Global.canClick()) {
                return;
            }

            if(!this.activity.agreeCheck.isChecked()) {
                return;
            }

            this.activity.progressBar.setVisibility(View.VISIBLE);
            String passwordHash = "";
            // For users whose id type is 3, the hash keeps its initial empty value. Every other
            // type passes the SHA-512 hex of the typed password.
            if(this.userInfo.getIdType() != 3) {
                passwordHash = GeneralUtils.sha512Hex(this.activity.passwordInput.getText().toString());
            }

            this.activity.signOut(this.userInfo.getUserToken(), passwordHash);
            return;
        }

    }
}
