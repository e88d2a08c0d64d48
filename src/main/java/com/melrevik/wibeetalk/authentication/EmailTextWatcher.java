/*
 * Validates the email field on every edit. An empty field hides the clear button and disables OK.
 * Otherwise the clear button shows, and OK is enabled with white text only when the text matches a
 * simple address pattern.
 */
package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class EmailTextWatcher implements TextWatcher {
    final DontalkAccountAvailableEmailCheckFragment fragment;

    EmailTextWatcher(DontalkAccountAvailableEmailCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Nothing is done until both the input and the OK button exist on the fragment.
        if (this.fragment.emailInput != null && this.fragment.okButton != null) {
            if (this.fragment.emailInput.getText() == null || this.fragment.emailInput.getText().length() <= 0) {
                this.fragment.okButton.setEnabled(false);
                this.fragment.okButton.setTextColor(Color.parseColor("#c2c2c2"));
                this.fragment.clearButton.setVisibility(View.INVISIBLE);
                return;
            }
            this.fragment.clearButton.setVisibility(View.VISIBLE);
            Matcher m = Pattern.compile("^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$").matcher(editable);
            if (m.matches()) {
                this.fragment.okButton.setEnabled(true);
                this.fragment.okButton.setTextColor(Color.parseColor("#ffffff"));
                return;
            }
            // Non-matching text keeps the clear button visible but greys out OK.
            this.fragment.okButton.setEnabled(false);
            this.fragment.okButton.setTextColor(Color.parseColor("#c2c2c2"));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
