package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Picks the next step from the fragment's mode.
 */
final class ConfirmNextClickListener implements View.OnClickListener {
    final DontalkSignUpEmailConfirmFragment fragment;

    ConfirmNextClickListener(DontalkSignUpEmailConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }
        // Modes 1 and 0 both call sendConfirmEmail, and modes 2 and 5 both call sendForgotEmail. Any other
        // mode does nothing, and the keyboard is not hidden here.
        if (fragment.mode == 1) {
            fragment.sendConfirmEmail();
        } else if (fragment.mode == 0) {
            fragment.sendConfirmEmail();
        } else if (fragment.mode == 2 || fragment.mode == 5) {
            fragment.sendForgotEmail();
        }
    }
}
