/*
 * Keeps WibeeInputRecommenderActivity's recommender field to letters and digits and at most 11
 * characters. It shows the clear button only while the field holds text.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.regex.Pattern;

final class RecommenderTextWatcher implements TextWatcher {
    final WibeeInputRecommenderActivity activity;

    RecommenderTextWatcher(WibeeInputRecommenderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // No edits are made once the activity is destroyed.
        if(this.activity.destroyed) {
            return;
        }

        // Keeps the input to at most 11 alphanumeric characters
        if(editable != null && !editable.toString().isEmpty()) {
            String text = editable.toString();
            if(text.length() > 11) {
                // setText calls afterTextChanged again, so the return leaves the clear-button
                // update to that nested call. For example, "abcdefghijkl" becomes "abcdefghijk",
                // and any non-alphanumeric characters left after the cut are removed in the nested
                // pass.
                this.activity.inputField.setText(text.subSequence(0, 11));
                this.activity.inputField.setSelection(this.activity.inputField.getText().length());
                return;
            }

            // The anchored pattern matches only when every character is a letter or digit; for
            // example, "ab-12" fails and is rewritten to "ab12".
            if(!Pattern.compile("^[a-zA-Z0-9]+$").matcher(text).find()) {
                text = text.replaceAll("[^a-zA-Z0-9]", "");
                this.activity.inputField.setText(text);
                // Puts the cursor back at the end, because replacing the text with setText moves
                // it.
                this.activity.inputField.setSelection(this.activity.inputField.getText().length());
                return;
            }
        }

        // Reached only when the text needed no change, including when it is empty, so the clear
        // button follows the final text.
        if(this.activity.inputField.getText() != null && this.activity.inputField.getText().length() > 0) {
            this.activity.clearButton.setVisibility(View.VISIBLE);
            return;
        }

        this.activity.clearButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
