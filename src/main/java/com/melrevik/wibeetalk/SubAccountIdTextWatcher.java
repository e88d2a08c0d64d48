/*
 * Revalidates the sub-account id after each edit. Any change cancels an earlier successful id
 * check, and the id-check button is turned on only while the text fully matches
 * CommonJNI.getSubAccountIDPattern. updateInputState then recomputes the form from these flags.
 */
package com.melrevik.wibeetalk;

import android.text.Editable;
import android.text.TextWatcher;

import com.melrevik.jni.CommonJNI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SubAccountIdTextWatcher implements TextWatcher {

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
        // The flag is cleared before the destroyed check, so every edit invalidates the previous
        // server check and the id must be checked again before submit.
        activity.passwordEnabled = false;

        if (activity.destroyed) {
            return;
        }

        Pattern pattern = Pattern.compile(CommonJNI.getSubAccountIDPattern());
        Matcher matcher = pattern.matcher(s);

        if (matcher.matches()) {
            // Repeats the reset above; passwordEnabled is false on both branches when
            // updateInputState runs.
            activity.passwordEnabled = false;
            activity.setButtonState(activity.idCheckText, true);
        } else {
            activity.setButtonState(activity.idCheckText, false);
        }

        MakeSubAccountActivity.updateInputState(activity);
    }

    final MakeSubAccountActivity activity;

    SubAccountIdTextWatcher(MakeSubAccountActivity activity) {
        super();

        this.activity = activity;
    }
}
