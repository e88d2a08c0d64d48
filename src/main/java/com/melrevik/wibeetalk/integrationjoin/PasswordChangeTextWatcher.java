/*
 * Keeps the OK button of the password change screen enabled only when the input is valid for the
 * current mode. Mode 0 needs at least 10 characters, and mode 1 needs a match for Android's email
 * address pattern.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

final class PasswordChangeTextWatcher implements TextWatcher {
    final WibeePasswordChangeFragment passwordFragment;
    PasswordChangeTextWatcher(WibeePasswordChangeFragment fragment) {
        super();
        this.passwordFragment = fragment;
    }

    public final void afterTextChanged(Editable s) {
        if (this.passwordFragment.destroyed) {
            return;
        }
        // Empty or null text always disables OK, whatever the mode.
        if (this.passwordFragment.inputField.getText() == null ||
                this.passwordFragment.inputField.getText().toString().isEmpty()) {
            this.passwordFragment.okButton.setEnabled(false);
            return;
        }
        // For example, in mode 0 a 9-character entry disables OK and the tenth character enables
        // it; in any mode other than 0 or 1 OK stays disabled.
        if (this.passwordFragment.mode == 0 && this.passwordFragment.inputField
                .getText().toString().length() >= 10) {
            this.passwordFragment.okButton.setEnabled(true);
        } else if (this.passwordFragment.mode == 1 && Patterns.EMAIL_ADDRESS.matcher(this.passwordFragment.inputField.getText().toString()).matches()) {
            this.passwordFragment.okButton.setEnabled(true);
        } else {
            this.passwordFragment.okButton.setEnabled(false);
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
