/*
 * Click handler that hides the keyboard and pops the back stack of the password change screen.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PasswordBackClickListener implements View.OnClickListener {
    final DontalkSignUpPasswordChangeFragment fragment;

    PasswordBackClickListener(DontalkSignUpPasswordChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the other back handlers, this one also returns early once the fragment has no
        // activity.
        if (!Global.canClick() || this.fragment.getActivity() == null) {
            return;
        }
        Global.hideSoftKeyboard(fragment.getActivity());
        this.fragment.getFragmentManager().popBackStack();
    }
}
