/*
 * Submit handler for DontalkSignUpDontalkAccountLoginFragment that hides the keyboard and starts
 * the login through the fragment's static requestLogin.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class SubmitClickListener implements View.OnClickListener {
    final DontalkSignUpDontalkAccountLoginFragment fragment;

    SubmitClickListener(DontalkSignUpDontalkAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Clicks rejected by Global.canClick neither hide the keyboard nor send a login.
        if (!Global.canClick()) {
            return;
        }
        Global.hideSoftKeyboard(fragment.getActivity());
        DontalkSignUpDontalkAccountLoginFragment.requestLogin(fragment);
    }
}
