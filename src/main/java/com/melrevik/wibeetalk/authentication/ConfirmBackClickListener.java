/*
 * Click handler that closes the email confirm screen by popping the fragment manager's back stack.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ConfirmBackClickListener implements View.OnClickListener {
    final DontalkSignUpEmailConfirmFragment fragment;

    ConfirmBackClickListener(DontalkSignUpEmailConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }
        // The keyboard is hidden before the pop, while getActivity() still returns the hosting
        // activity.
        Global.hideSoftKeyboard(fragment.getActivity());
        fragment.getFragmentManager().popBackStack();
    }
}
