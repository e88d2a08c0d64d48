/*
 * Click handler that hides the keyboard and, if the login fragment has a listener, calls its
 * onNewStartRequested.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PrimaryActionClickListener implements View.OnClickListener {
    final DontalkSignUpDontalkAccountLoginFragment fragment;

    PrimaryActionClickListener(DontalkSignUpDontalkAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }
        Global.hideSoftKeyboard(fragment.getActivity());
        // With no listener, the click only hides the keyboard.
        if (fragment.listener != null) {
            fragment.listener.onNewStartRequested();
        }
    }
}
