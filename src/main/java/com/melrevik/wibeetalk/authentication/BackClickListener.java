/*
 * Back button handler for the email-check fragment: when the global click gate allows it, hides
 * the soft keyboard and then pops the fragment back stack.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class BackClickListener
        implements View.OnClickListener {

    final DontalkAccountAvailableEmailCheckFragment fragment;

    BackClickListener(DontalkAccountAvailableEmailCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (Global.canClick() == false)
            return;

        Global.hideSoftKeyboard(this.fragment.getActivity());
        this.fragment.getFragmentManager().popBackStack();
    }

}
