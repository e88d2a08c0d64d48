/*
 * Enables the fragment's OK button only when the password and confirmation fields both hold at
 * least four characters and have equal length, rechecking after every edit.
 */
package com.melrevik.wibeetalk.backup;

import android.text.Editable;
import android.text.TextWatcher;

final class BackupPasswordTextWatcher implements TextWatcher {
    final MessageBackupPasswordFragment fragment;

    BackupPasswordTextWatcher(MessageBackupPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Once the fragment's detached flag is set, nothing runs and the button keeps its last
        // state.
        if (this.fragment.detached) {
            return;
        }
        String password1 = this.fragment.passwordInput.getText().toString();
        String password2 = this.fragment.confirmInput.getText().toString();
        // Only lengths are compared, not contents. For example, "abcd" with "wxyz" enables the
        // button, while "abc" with "abc" does not, because each is under four characters.
        if (password1 != null && password2 != null && password1.length() >= 4 && password2.length() >= 4 && password1.length() == password2.length()) {
            this.fragment.okButton.setEnabled(true);
        } else {
            this.fragment.okButton.setEnabled(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
