/*
 * Handles the back button of the account login fragment by hiding the soft keyboard and asking the
 * fragment's listener to go back.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class LoginBackClickListener
    implements View.OnClickListener
{
    final DontalkSignUpDontalkAccountLoginFragment fragment;

    LoginBackClickListener(DontalkSignUpDontalkAccountLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        if (!Global.canClick())
            return;
        Global.hideSoftKeyboard(fragment.getActivity());
        // With no listener set, the click only hides the keyboard.
        if (fragment.listener != null)
            fragment.listener.onBackRequested();
    }
}
