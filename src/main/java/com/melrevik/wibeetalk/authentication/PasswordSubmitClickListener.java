/*
 * Submit handler for DontalkSignUpPasswordChangeFragment that validates the entered password
 * against the pattern from CommonJNI. It then requests a reset or a change on the fragment,
 * depending on its mode.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import java.util.regex.Pattern;

final class PasswordSubmitClickListener implements View.OnClickListener {
    final DontalkSignUpPasswordChangeFragment fragment;

    PasswordSubmitClickListener(DontalkSignUpPasswordChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Also stops when the fragment has no activity, since the keyboard and dialog calls need
        // one.
        if (!Global.canClick() || this.fragment.getActivity() == null) {
            return;
        }
        Global.hideSoftKeyboard(this.fragment.getActivity());
        // The pattern is compiled on each click. A password that fails it gets the
        // invalid-password dialog, and no request is sent.
        if (!Pattern.compile(CommonJNI.getWibeePasswordPattern()).matcher(this.fragment.passwordEdit.getText()).matches()) {
            CustomAlertDialog dialog = new CustomAlertDialog(this.fragment.getActivity());
            dialog.setMessageWithButtons(this.fragment.getString(R.string.dontalk_dontalk_account_login_forgot_password_invalid), null, null);
            dialog.show();
        } else if (fragment.mode == 0 || fragment.mode == 1) {
            fragment.requestPasswordReset();
        } else if (fragment.mode == 3) {
            fragment.requestPasswordChange();
        }
    }
}
