/*
 * Handles a tap that verifies the entered code. It ignores taps once the fragment is detached or
 * has no activity. Otherwise, if Global.canClick allows it, it hides the keyboard and calls
 * verifyInputKey.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ResendClickListener implements View.OnClickListener {
    final DontalkAuthenticationFragment fragment;

    ResendClickListener(DontalkAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.detached || this.fragment.getActivity() == null) {
            return;
        }
        if (Global.canClick()) {
            this.fragment.hideKeyboard();
            DontalkAuthenticationFragment.verifyInputKey(this.fragment);
        }
    }
}
