/*
 * Back-button handler for DontalkSignUpEmailCertiFragment that hides the soft keyboard and pops
 * the fragment back stack.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class EmailCertiBackClickListener implements View.OnClickListener {
    final DontalkSignUpEmailCertiFragment fragment;

    EmailCertiBackClickListener(DontalkSignUpEmailCertiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Clicks rejected by Global.canClick neither hide the keyboard nor navigate.
        if (!Global.canClick()) {
            return;
        }
        Global.hideSoftKeyboard(fragment.getActivity());
        fragment.getFragmentManager().popBackStack();
    }
}
