/*
 * Click handler that hides the keyboard and, if the login fragment has a listener, calls its
 * onSignUpRequested.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class SecondaryActionClickListener implements View.OnClickListener {
    final DontalkSignUpDontalkAccountLoginFragment fragment;

    SecondaryActionClickListener(DontalkSignUpDontalkAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }
        Global.hideSoftKeyboard(fragment.getActivity());
        // With no listener, the click only hides the keyboard.
        if (this.fragment.listener != null) {
            this.fragment.listener.onSignUpRequested();
        }
    }
}
