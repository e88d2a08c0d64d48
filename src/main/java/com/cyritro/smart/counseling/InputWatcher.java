/*
 * Enables the send button only while the input holds something other than whitespace. For example,
 * "  " disables it and " hi" enables it.
 */
package com.cyritro.smart.counseling;

import android.text.Editable;
import android.text.TextWatcher;

final class InputWatcher implements TextWatcher {

    final AiCsTalkActivity activity;

    InputWatcher(AiCsTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads the whole field from the activity rather than the Editable argument, so the check
        // always uses the current text.
        String text = this.activity.inputField.getText().toString();
        if (text != null && !"".equals(text.trim())) {
            this.activity.sendButton.setEnabled(true);
        } else {
            this.activity.sendButton.setEnabled(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
