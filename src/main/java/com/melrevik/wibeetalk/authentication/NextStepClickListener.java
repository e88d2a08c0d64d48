/*
 * Click handler that hides the keyboard and starts the code confirmation that matches the
 * fragment's mode.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class NextStepClickListener implements View.OnClickListener {
    final DontalkSignUpEmailCertiFragment fragment;

    NextStepClickListener(DontalkSignUpEmailCertiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }
        Global.hideSoftKeyboard(fragment.getActivity());
        // Modes 0 and 1 run confirmEmailCode, and modes 2 and 5 run confirmAccountCode. Any other
        // mode only hides the keyboard.
        if (fragment.mode == 0) {
            DontalkSignUpEmailCertiFragment.confirmEmailCode(fragment);
        } else if (fragment.mode == 1) {
            DontalkSignUpEmailCertiFragment.confirmEmailCode(fragment);
        } else if (fragment.mode == 2 || fragment.mode == 5) {
            DontalkSignUpEmailCertiFragment.confirmAccountCode(fragment);
        }
    }
}
