package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.authentication.SignUpResultListener;

/**
 * Pops the sign-up email screens that are still on the back stack, then calls back into the manage
 * fragment.
 */
final class SignUpErrorCallback implements SignUpResultListener {
    final WibeeAccountManageFragment fragment;

    SignUpErrorCallback(WibeeAccountManageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String message, int code) {
        if(this.fragment.getFragmentManager().a("DontalkSignUpEmailCertiFragment") != null) {
            this.fragment.getFragmentManager().c();
        }

        if(this.fragment.getFragmentManager().a("DontalkSignUpEmailConfirmFragment") != null) {
            this.fragment.getFragmentManager().c();
        }

        // Code 5 pops one more entry besides the email screens.
        if(code == 5) {
            this.fragment.getFragmentManager().c();
        }

        WibeeAccountManageFragment.access$36300(this.fragment);
    }
}
