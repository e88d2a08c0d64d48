/*
 * Enables the email check button only while the email field holds a well-formed address, checking
 * again after every edit.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

final class EmailTextWatcher implements TextWatcher {
    final IntegrationJoinInputJoinerInfoFragment fragment;

    EmailTextWatcher(IntegrationJoinInputJoinerInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing.
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing.
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (fragment.isDestroyed) {
            return;
        }
        // An empty field disables the button and returns before setInputText runs.
        if (fragment.emailInput.getText() == null || fragment.emailInput.getText().toString().isEmpty()) {
            fragment.emailCheckButton.setEnabled(false);
            return;
        }

        // Runs on every non-empty edit, whether or not the address is valid.
        fragment.setInputText(null);

        if (Patterns.EMAIL_ADDRESS.matcher(fragment.emailInput.getText().toString()).matches()) {
            fragment.emailCheckButton.setEnabled(true);
        } else {
            fragment.emailCheckButton.setEnabled(false);
        }
    }
}
