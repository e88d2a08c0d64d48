/*
 * Back button handler for the call-authentication screen: when Global.canClick allows it, hides
 * the keyboard and pops the fragment back stack.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class CallAuthenticationBackClickListener implements View.OnClickListener {
    final DontalkCallAuthenticationFragment fragment;

    CallAuthenticationBackClickListener(DontalkCallAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A tap refused by Global.canClick does nothing at all.
        if (Global.canClick()) {
            this.fragment.hideKeyboard();
            this.fragment.getFragmentManager().popBackStack();
        }
    }
}
