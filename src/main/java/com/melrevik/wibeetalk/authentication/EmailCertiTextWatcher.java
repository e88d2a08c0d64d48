/*
 * Keeps the OK button of DontalkSignUpEmailCertiFragment enabled only while the certification
 * field holds at least one character, and tints its text to match.
 */
package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class EmailCertiTextWatcher implements TextWatcher {
    final DontalkSignUpEmailCertiFragment fragment;

    EmailCertiTextWatcher(DontalkSignUpEmailCertiFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are required by TextWatcher and
     * left empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // If either view is still null, the watcher does nothing and the button keeps its state.
        if (fragment.certiEditText != null && fragment.okButton != null) {
            // The length is read from certiEditText rather than the Editable passed in. One typed
            // character gives an enabled button with white text, and clearing the field gives a
            // disabled one with grey text.
            if (fragment.certiEditText.getText() != null && fragment.certiEditText.getText().length() > 0) {
                fragment.okButton.setEnabled(true);
                fragment.okButton.setTextColor(Color.parseColor("#ffffff"));
                return;
            }
            fragment.okButton.setEnabled(false);
            fragment.okButton.setTextColor(Color.parseColor("#c2c2c2"));
        }
    }
}
