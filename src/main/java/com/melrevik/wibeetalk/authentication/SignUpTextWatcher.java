/*
 * Keeps the sign-up screen's controls in step with one text field. While the field has text, the
 * clear button is shown and smsCertiButton is enabled with white text. When the field is empty,
 * the clear button is hidden and smsCertiButton is disabled with grey #c2c2c2 text.
 */
package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SignUpTextWatcher
    implements TextWatcher
{
    final DontalkSignUpActivity activity;

    SignUpTextWatcher(DontalkSignUpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // A null Editable leaves both controls as they are.
        if (editable == null)
            return;
        if (editable.length() > 0)
        {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.smsCertiButton.setEnabled(true);
            activity.smsCertiButton.setTextColor(Color.parseColor("#ffffff"));
            return;
        }
        activity.clearButton.setVisibility(View.GONE);
        activity.smsCertiButton.setEnabled(false);
        activity.smsCertiButton.setTextColor(Color.parseColor("#c2c2c2"));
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
