package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Picks the next step from the mode returned by access$7800.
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
        // Modes 1 and 0 both call access$8400, and modes 2 and 5 both call access$9000. Any other
        // mode does nothing, and the keyboard is not hidden here.
        if (DontalkSignUpEmailConfirmFragment.access$7800(fragment) == 1) {
            DontalkSignUpEmailConfirmFragment.access$8400(fragment);
        } else if (DontalkSignUpEmailConfirmFragment.access$7800(fragment) == 0) {
            DontalkSignUpEmailConfirmFragment.access$8400(fragment);
        } else if (DontalkSignUpEmailConfirmFragment.access$7800(fragment) == 2 || DontalkSignUpEmailConfirmFragment.access$7800(fragment) == 5) {
            DontalkSignUpEmailConfirmFragment.access$9000(fragment);
        }
    }
}
