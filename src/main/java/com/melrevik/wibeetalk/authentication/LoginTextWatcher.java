/*
 * Keeps the login form's controls in step with its text. The id clear button is shown only while
 * the id field has text. The login button is enabled only when both the id and password fields are
 * non-empty.
 */
package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class LoginTextWatcher
    implements TextWatcher
{
    final DontalkSignUpDontalkAccountLoginFragment fragment;

    LoginTextWatcher(DontalkSignUpDontalkAccountLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Until both edit views exist, the watcher does nothing.
        if ((fragment.idEdit == null) || (fragment.passwordEdit == null))
            return;
        if ((fragment.idEdit.getText() != null) && (fragment.idEdit.getText().length() > 0))
            fragment.idClearButton.setVisibility(View.VISIBLE);
        else
            fragment.idClearButton.setVisibility(View.GONE);
        // For example, id 'user' with password 'x' enables the button with white text. Clearing
        // either field disables it and turns the text grey #c2c2c2.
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
     * Only afterTextChanged acts; this callback and onTextChanged are empty.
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
