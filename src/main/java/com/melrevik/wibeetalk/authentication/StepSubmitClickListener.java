/*
 * Click handler that hides the keyboard and resends the code that matches the fragment's mode.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class StepSubmitClickListener implements View.OnClickListener {
    final DontalkSignUpEmailCertiFragment fragment;

    StepSubmitClickListener(DontalkSignUpEmailCertiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }
        Global.hideSoftKeyboard(fragment.getActivity());
        // Modes 0 and 1 resend the email code, and modes 2 and 5 resend the account code. Other
        // modes only hide the keyboard.
        switch (fragment.mode) {
            case 0:
            case 1:
                DontalkSignUpEmailCertiFragment.resendEmailCode(fragment);
                return;
            case 2:
            case 5:
                DontalkSignUpEmailCertiFragment.resendAccountCode(fragment);
                return;
            default:
                return;
        }
    }
}
