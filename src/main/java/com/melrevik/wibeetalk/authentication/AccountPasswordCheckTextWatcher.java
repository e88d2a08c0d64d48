/*
 * Keeps the password fragment's confirm and clear buttons in step with the field, reacting only
 * after each edit.
 */
package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class AccountPasswordCheckTextWatcher implements TextWatcher {
    final DontalkAccountAvailablePasswordCheckFragment fragment;

    AccountPasswordCheckTextWatcher(DontalkAccountAvailablePasswordCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (this.fragment.passwordEdit != null && this.fragment.okButton != null) {
            // A length from 1 to 30 characters is accepted; for example, 0 or 31 characters
            // disables confirm, greys it to #c2c2c2 and hides the clear button.
            if (this.fragment.passwordEdit.getText() == null || this.fragment.passwordEdit.getText().length() <= 0
                    || this.fragment.passwordEdit.getText().length() > 30) {
                this.fragment.okButton.setEnabled(false);
                this.fragment.okButton.setTextColor(Color.parseColor("#c2c2c2"));
                this.fragment.clearButton.setVisibility(View.INVISIBLE);
                return;
            }
            // For a valid length, confirm is enabled with white text and the clear button is
            // shown, reversing the branch above.
            this.fragment.okButton.setEnabled(true);
            this.fragment.okButton.setTextColor(Color.parseColor("#ffffff"));
            this.fragment.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
