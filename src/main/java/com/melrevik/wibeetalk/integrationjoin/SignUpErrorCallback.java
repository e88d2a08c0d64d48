/*
 * Handles a sign-up result. It pops one back-stack entry for each email certification or
 * confirmation screen still registered, pops one more when the code is 5, and then updates the
 * manage screen's views.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.authentication.SignUpResultListener;

final class SignUpErrorCallback implements SignUpResultListener {
    final WibeeAccountManageFragment fragment;

    SignUpErrorCallback(WibeeAccountManageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String message, int code) {
        if(this.fragment.getFragmentManager().findFragmentByTag("DontalkSignUpEmailCertiFragment") != null) {
            this.fragment.getFragmentManager().popBackStack();
        }

        if(this.fragment.getFragmentManager().findFragmentByTag("DontalkSignUpEmailConfirmFragment") != null) {
            this.fragment.getFragmentManager().popBackStack();
        }

        // Code 5 removes one back-stack entry beyond those for the email screens.
        if(code == 5) {
            this.fragment.getFragmentManager().popBackStack();
        }

        this.fragment.updateViews();
    }
}
