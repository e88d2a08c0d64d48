package com.melrevik.wibeetalk.integrationjoin;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

/**
 * Enables the submit button only when the input is valid for the current mode.
 */
final class PasswordChangeTextWatcher implements TextWatcher {
    final WibeePasswordChangeFragment passwordFragment;
    PasswordChangeTextWatcher(WibeePasswordChangeFragment fragment) {
        super();
        this.passwordFragment = fragment;
    }

    public final void afterTextChanged(Editable s) {
        if (WibeePasswordChangeFragment.access$16700(this.passwordFragment)) {
            return;
        }
        // Empty or null text always disables the button, whatever the mode.
        if (WibeePasswordChangeFragment.access$37400(this.passwordFragment).getText() == null ||
                WibeePasswordChangeFragment.access$37400(this.passwordFragment).getText().toString().isEmpty()) {
            WibeePasswordChangeFragment.access$36300(this.passwordFragment).setEnabled(false);
            return;
        }
        // In mode 0 at least 10 characters are required; 9 characters leaves the button disabled.
        if (WibeePasswordChangeFragment.access$38900(this.passwordFragment) == 0 && WibeePasswordChangeFragment.access$37400(this.passwordFragment)
                .getText().toString().length() >= 10) {
            WibeePasswordChangeFragment.access$36300(this.passwordFragment).setEnabled(true);
        } else if (WibeePasswordChangeFragment.access$38900(this.passwordFragment) == 1 && Patterns.EMAIL_ADDRESS.matcher(WibeePasswordChangeFragment.access$37400(this.passwordFragment).getText().toString()).matches()) {
            WibeePasswordChangeFragment.access$36300(this.passwordFragment).setEnabled(true);
        } else {
            WibeePasswordChangeFragment.access$36300(this.passwordFragment).setEnabled(false);
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
