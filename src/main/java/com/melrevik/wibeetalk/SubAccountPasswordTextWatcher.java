/*
 * Re-checks the password after each edit against CommonJNI.getWibeePasswordPattern and sets the
 * password icon to match. When the pattern matches, it also compares the password with the
 * confirmation field and sets that icon. passwordFieldReady becomes true here only when the
 * password both matches the pattern and equals the confirmation.
 */
package com.melrevik.wibeetalk;

import android.text.Editable;
import android.text.TextWatcher;

import com.melrevik.jni.CommonJNI;

import java.util.regex.Pattern;

final class SubAccountPasswordTextWatcher implements TextWatcher {

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
                                        int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
                                    int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Pattern.matches requires the whole text to match and compiles the pattern on each call.
        if (Pattern.matches(CommonJNI.getWibeePasswordPattern(), s.toString())) {
            activity.passwordCheckIcon.setBackgroundResource(MakeSubAccountActivity.checkIconFor(true));
            if (activity.passwordConfirmInput.getText().toString().equals(s.toString())) {
                activity.passwordConfirmCheckIcon.setBackgroundResource(
                        MakeSubAccountActivity.checkIconFor(true));
                activity.passwordFieldReady = true;
            } else {
                // On this branch passwordFieldReady keeps its previous value; the submit listener
                // separately checks that password and confirmation are equal.
                activity.passwordConfirmCheckIcon.setBackgroundResource(
                        MakeSubAccountActivity.checkIconFor(false));
            }
        } else {
            activity.passwordCheckIcon.setBackgroundResource(MakeSubAccountActivity.checkIconFor(false));
            // A pattern failure clears readiness without changing the confirmation icon.
            activity.passwordFieldReady = false;
        }

        MakeSubAccountActivity.updateInputState(activity);
    }

    final MakeSubAccountActivity activity;

    SubAccountPasswordTextWatcher(MakeSubAccountActivity activity) {
        super();

        this.activity = activity;
    }
}
