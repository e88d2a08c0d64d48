/*
 * Opens the sub-account login fragment over the sign-up activity's content when clicked, after
 * hiding the keyboard. It gives the fragment a callback that finishes the activity once that login
 * is done.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class SignUpSubAccountLoginClickListener
    implements View.OnClickListener
{
    final DontalkSignUpActivity activity;

    SignUpSubAccountLoginClickListener(DontalkSignUpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // When Global.canClick() reports false, the click is ignored entirely.
        if (!Global.canClick())
            return;
        activity.hideKeyboard();
        DontalkSubAccountLoginFragment loginFragment = new DontalkSubAccountLoginFragment();
        loginFragment.accountHandler = new SignUpSubAccountLoginCallback(this);
        // The fragment is added on top rather than replacing the screen, and it goes on the back
        // stack under its tag so back navigation removes it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, loginFragment, "DontalkSubAccountLoginFragment")
                .addToBackStack("DontalkSubAccountLoginFragment").commit();
    }
}
