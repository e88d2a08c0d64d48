/*
 * Handles the outcome of the email certification step. Status 0 or 1 opens the password change
 * screen for that email. Status 2 shows the fragment's spinner and starts a login, whose result
 * CertificationResultCallback handles.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.userobject.UserManager;

final class CertificationCallback implements SignUpResultListener {
    final DontalkSignUpEmailCertiFragment fragment;
    final DontalkAccountManageActivity activity;

    CertificationCallback(DontalkAccountManageActivity dontalkAccountManageActivity, DontalkSignUpEmailCertiFragment dontalkSignUpEmailCertiFragment) {
        this.activity = dontalkAccountManageActivity;
        this.fragment = dontalkSignUpEmailCertiFragment;
    }

    @Override
    public final void onResult(String email, int status) {
        // Any status other than 0, 1 or 2 falls through with no action.
        if (status == 0 || status == 1) {
            DontalkAccountManageActivity.showPasswordChange(this.activity, email);
        } else if (status == 2) {
            this.fragment.setProgressVisibility(View.VISIBLE);
            UserManager.getInstance().requestLogin(this.activity, new CertificationResultCallback(this));
        }
    }
}
