/*
 * Handles the next button of the account login fragment by hiding the soft keyboard and telling
 * the fragment's listener that the request has finished.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class LoginNextClickListener
    implements View.OnClickListener
{
    final DontalkSignUpDontalkAccountLoginFragment fragment;

    LoginNextClickListener(DontalkSignUpDontalkAccountLoginFragment fragment)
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
            fragment.listener.onRequestFinished();
    }
}
