/*
 * Click handler on the login fragment. After the Global.canClick gate, it hides the soft keyboard
 * and reports onRequestFinished to the fragment's listener; with no listener, only the keyboard is
 * hidden.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class LoginNextClickListener
    implements View.OnClickListener
{
    final DontalkSignUpDontalkAccountLoginFragment fragment;

    LoginNextClickListener(DontalkSignUpDontalkAccountLoginFragment paramDontalkSignUpDontalkAccountLoginFragment)
    {
        fragment = paramDontalkSignUpDontalkAccountLoginFragment;
    }

    @Override
    public final void onClick(View paramView)
    {
        if (!Global.canClick())
            return;
        Global.hideSoftKeyboard(fragment.getActivity());
        if (fragment.listener != null)
            fragment.listener.onRequestFinished();
    }
}
