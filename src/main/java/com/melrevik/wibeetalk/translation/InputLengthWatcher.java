/*
 * Keeps the input counter and buttons in step with the typed text. After each edit it colors the
 * counter, rewrites it as length/500 and refreshes the confirm and speak buttons, and it does
 * nothing once the activity is destroyed.
 */
package com.melrevik.wibeetalk.translation;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class InputLengthWatcher implements TextWatcher {
    final TranslationOfSentencesActivity activity;

    InputLengthWatcher(TranslationOfSentencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (!this.activity.destroyed) {
            // Only a length of exactly 500 gets the first color. For example, 120 characters shows
            // "120/500" in the other color.
            if (editable.toString().length() == 500) {
                this.activity.inputLengthText.setTextColor(Color.parseColor("#f95b45"));
            } else {
                this.activity.inputLengthText.setTextColor(Color.parseColor("#333333"));
            }

            this.activity.inputLengthText.setText(this.activity.inputEditText.getText().length() + "/500");
            this.activity.updateConfirmButton();
            this.activity.updateTtsButtons();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
