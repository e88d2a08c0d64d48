/*
 * Re-checks the new password after each edit. It sets the password check icon and the fragment's
 * ready flag, then refreshes the OK button.
 */
package com.melrevik.wibeetalk.authentication;

import android.text.Editable;
import android.text.TextWatcher;

import com.melrevik.wibeetalk.R;

final class PasswordTextWatcher implements TextWatcher {
    final DontalkSignUpPasswordChangeFragment fragment;

    PasswordTextWatcher(DontalkSignUpPasswordChangeFragment fragment) {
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
        // Nothing happens after destruction or for a null Editable.
        if (!this.fragment.destroyed) {
            if (s != null) {
                if (DontalkSignUpPasswordChangeFragment.isValidPassword(s.toString())) {
                    // Besides isValidPassword, the length must be 6 to 30; for example, 5 or 31
                    // characters turns the icon off and clears ready. Unlike the confirm watcher,
                    // this does not check for a match with confirmEdit.
                    if (this.fragment.passwordEdit.getText() == null || 6 > this.fragment.passwordEdit.getText().length() || this.fragment.passwordEdit.getText().length() > 30) {
                        this.fragment.passwordCheckView.setBackgroundResource(R.drawable.subaccount_input_check_off);
                        this.fragment.ready = false;
                    } else {
                        this.fragment.passwordCheckView.setBackgroundResource(R.drawable.subaccount_input_check_on);
                        this.fragment.ready = true;
                    }
                } else {
                    this.fragment.passwordCheckView.setBackgroundResource(R.drawable.subaccount_input_check_off);
                    this.fragment.ready = false;
                }
                // This runs on both outcomes, so the button follows the flag just set.
                this.fragment.updateOkButton();
            }
        }
    }
}
