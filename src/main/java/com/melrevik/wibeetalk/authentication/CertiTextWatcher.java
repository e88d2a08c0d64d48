/*
 * Keeps the code-entry controls in step with the typed text. The clear button shows whenever the
 * field is non-empty. The complete button is enabled and drawn white only for exactly four
 * characters while the fragment's requesting flag is false.
 */
package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CertiTextWatcher implements TextWatcher {
    final DontalkAuthenticationFragment fragment;

    CertiTextWatcher(DontalkAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable.toString().length() > 0) {
            this.fragment.keyClearButton.setVisibility(View.VISIBLE);
        } else {
            this.fragment.keyClearButton.setVisibility(View.GONE);
        }
        // The complete button is only usable for a 4-digit code before the time runs out
        if (editable.toString().length() != 4 || this.fragment.requesting) {
            // E.g. "123" or "12345" disables the button, and so does any input once requesting is
            // true, which CountdownHandler sets when time runs out.
            this.fragment.completeButton.setEnabled(false);
            this.fragment.completeButton.setTextColor(Color.parseColor("#c2c2c2"));
            return;
        }
        // Reached only with exactly four characters and requesting false.
        this.fragment.completeButton.setEnabled(true);
        this.fragment.completeButton.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
