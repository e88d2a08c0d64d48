/*
 * Enforces the id field's format in the invite form: text is cut to 11 characters and stripped to
 * ASCII letters and digits, then the fragment's OK state and clear button are refreshed.
 */
package com.melrevik.wibeetalk.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.regex.Pattern;

final class IdTextWatcher implements TextWatcher {
    final InputInviteUserDataFragment fragment;

    IdTextWatcher(InputInviteUserDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if(editable != null && !editable.toString().isEmpty()) {
            String text = editable.toString();
            // ids are limited to 11 characters
            if(text.length() > 11) {
                // setText fires this watcher again, so returning here leaves the OK state and
                // clear button to that second call. A 12-character input with symbols is cut first
                // and cleaned on the re-entry.
                this.fragment.numberEdit.setText(text.subSequence(0, 11));
                this.fragment.numberEdit.setSelection(this.fragment.numberEdit.getText().length());
                return;
            }

            // only letters and digits are allowed
            if(!Pattern.compile("^[a-zA-Z0-9]+$").matcher(text).find()) {
                // For example, "ab-c1" becomes "abc1", and the caret is moved to the end.
                String filtered = text.replaceAll("[^a-zA-Z0-9]", "");
                this.fragment.numberEdit.setText(filtered);
                this.fragment.numberEdit.setSelection(this.fragment.numberEdit.getText().length());
                return;
            }
        }

        // Empty text skips both checks and lands here, hiding the clear button.
        this.fragment.updateOkState();
        if(this.fragment.numberEdit.getText() != null && this.fragment.numberEdit.getText().length() > 0) {
            this.fragment.numberClearButton.setVisibility(View.VISIBLE);
        } else {
            this.fragment.numberClearButton.setVisibility(View.GONE);
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
