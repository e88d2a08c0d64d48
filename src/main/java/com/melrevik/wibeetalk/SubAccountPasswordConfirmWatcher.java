/*
 * Re-checks the password confirmation after each edit. The confirmation icon is set to checked and
 * passwordFieldReady to true only when the password field is non-empty and equals the confirmation
 * text; otherwise both show not ready. updateInputState then refreshes the form.
 */
package com.melrevik.wibeetalk;

import android.text.Editable;
import android.text.TextWatcher;

final class SubAccountPasswordConfirmWatcher implements TextWatcher {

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
        // An empty password counts as not confirmed even when the confirmation is empty too.
        // Example: password abc1 with confirmation abc1 gives ready true; abc1 with abc gives
        // false.
        if ((activity.passwordInput.getText().toString() != null)
                && !activity.passwordInput.getText().toString().isEmpty()) {
            // The comparison is exact and case-sensitive, with no trimming, and no password
            // pattern is tested here; the submit listener tests it.
            if (activity.passwordInput.getText().toString().equals(s.toString())) {
                activity.passwordConfirmCheckIcon.setBackgroundResource(
                        MakeSubAccountActivity.checkIconFor(true));
                activity.passwordFieldReady = true;
            } else {
                activity.passwordConfirmCheckIcon.setBackgroundResource(
                        MakeSubAccountActivity.checkIconFor(false));
                activity.passwordFieldReady = false;
            }
        } else {
            activity.passwordConfirmCheckIcon.setBackgroundResource(MakeSubAccountActivity.checkIconFor(false));
            activity.passwordFieldReady = false;
        }

        MakeSubAccountActivity.updateInputState(activity);
    }

    final MakeSubAccountActivity activity;

    SubAccountPasswordConfirmWatcher(MakeSubAccountActivity activity) {
        super();

        this.activity = activity;
    }
}
