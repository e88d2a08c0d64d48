/*
 * Keeps the login form's controls in step with its text. The password clear button is shown only
 * while the password field has text. The login button is enabled only when both the id and
 * password fields are non-empty.
 */
package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class LoginFieldsTextWatcher
    implements TextWatcher
{
    final DontalkSignUpDontalkAccountLoginFragment fragment;

    LoginFieldsTextWatcher(DontalkSignUpDontalkAccountLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Until both edit views exist, nothing is updated.
        if ((fragment.idEdit == null) || (fragment.passwordEdit == null))
            return;
        if ((fragment.passwordEdit.getText() != null) && (fragment.passwordEdit.getText().length() > 0))
            fragment.passwordClearButton.setVisibility(View.VISIBLE);
        else
            fragment.passwordClearButton.setVisibility(View.GONE);
        // Enabled uses white text and disabled uses grey #c2c2c2. For example, id 'a' with an
        // empty password leaves the button disabled and grey.
        if ((fragment.idEdit.getText() != null) && (fragment.idEdit.getText().length() > 0) && (fragment.passwordEdit.getText() != null) && (fragment.passwordEdit.getText().length() > 0))
        {
            fragment.loginButton.setEnabled(true);
            fragment.loginButton.setTextColor(Color.parseColor("#ffffff"));
            return;
        }
        fragment.loginButton.setEnabled(false);
        fragment.loginButton.setTextColor(Color.parseColor("#c2c2c2"));
    }

    /**
     * Only afterTextChanged acts; this callback and onTextChanged do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
