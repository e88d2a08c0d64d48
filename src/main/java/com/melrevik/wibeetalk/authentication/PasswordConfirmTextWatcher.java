/*
 * Re-checks the confirmation password after each edit. It sets the confirm check icon and the
 * fragment's ready flag, then asks the fragment to refresh its OK button.
 */
package com.melrevik.wibeetalk.authentication;

import android.text.Editable;
import android.text.TextWatcher;

import com.melrevik.wibeetalk.R;

final class PasswordConfirmTextWatcher implements TextWatcher {
    final DontalkSignUpPasswordChangeFragment fragment;

    PasswordConfirmTextWatcher(DontalkSignUpPasswordChangeFragment fragment) {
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
        // Edits after destruction, or a null Editable, change nothing, not even the OK button.
        if (!this.fragment.destroyed) {
            if (s != null) {
                if (DontalkSignUpPasswordChangeFragment.isValidPassword(s.toString())) {
                    // This passes only when the new text satisfies isValidPassword, confirmEdit
                    // holds 6 to 30 characters, and it equals passwordEdit. For example, "abc12"
                    // fails at 5 characters even when both fields match.
                    if (this.fragment.confirmEdit.getText() == null || 6 > this.fragment.confirmEdit.getText().length() || this.fragment.confirmEdit.getText().length() > 30 || !this.fragment.confirmEdit.getText().toString().equals(this.fragment.passwordEdit.getText().toString())) {
                        this.fragment.confirmCheckView.setBackgroundResource(R.drawable.subaccount_input_check_off);
                        this.fragment.ready = false;
                    } else {
                        this.fragment.confirmCheckView.setBackgroundResource(R.drawable.subaccount_input_check_on);
                        this.fragment.ready = true;
                    }
                } else {
                    this.fragment.confirmCheckView.setBackgroundResource(R.drawable.subaccount_input_check_off);
                    this.fragment.ready = false;
                }
                // ready is also written by PasswordTextWatcher, so the field edited last decides
                // its value before updateOkButton runs.
                this.fragment.updateOkButton();
            }
        }
    }
}
