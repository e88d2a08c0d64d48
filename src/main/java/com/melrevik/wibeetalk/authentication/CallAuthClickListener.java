/*
 * Opens the call-authentication fragment on top of the sign-up activity when a view is clicked. It
 * copies the current phone, country and dial-code text into the new fragment and gives it a
 * SignUpCallAuthCallback that leads back here, then adds it over the activity's content with a
 * back-stack entry.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class CallAuthClickListener
    implements View.OnClickListener
{
    final DontalkSignUpActivity activity;

    CallAuthClickListener(DontalkSignUpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // When Global.canClick() reports false, the handler ends before the keyboard is hidden or
        // any fragment is created.
        if (!Global.canClick())
            return;
        activity.hideKeyboard();
        DontalkCallAuthenticationFragment fragment = new DontalkCallAuthenticationFragment();
        // Each field is copied only when both its view and its text are present; otherwise the
        // fragment's saved value is left as it is.
        if ((activity.phoneEditText != null) && (activity.phoneEditText.getText() != null))
            fragment.savedPhoneNumber = activity.phoneEditText.getText().toString();
        if ((activity.countryText != null) && (activity.countryText.getText() != null))
            fragment.savedCountry = activity.countryText.getText().toString();
        if ((activity.codeText != null) && (activity.codeText.getText() != null))
            fragment.savedCode = activity.codeText.getText().toString();
        fragment.callHelper = new SignUpCallAuthCallback(this);
        // The fragment is added rather than replacing the screen, and it is put on the back stack
        // under its tag so back navigation removes it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "DontalkCallAuthenticationFragment")
                .addToBackStack("DontalkCallAuthenticationFragment").commit();
    }
}
