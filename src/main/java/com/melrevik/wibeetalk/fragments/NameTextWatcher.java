/*
 * Caps the name field of the invite form at 20 characters, then refreshes the fragment's OK state
 * and the visibility of its clear button.
 */
package com.melrevik.wibeetalk.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class NameTextWatcher implements TextWatcher {
    final InputInviteUserDataFragment fragment;

    NameTextWatcher(InputInviteUserDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if(editable != null && !editable.toString().isEmpty()) {
            String text = editable.toString();
            // names are limited to 20 characters
            if(text.length() > 20) {
                // setText re-enters this watcher with the shortened text, and returning here lets
                // that call do the OK-state and button update once. The caret is put at the end.
                this.fragment.nameEdit.setText(text.subSequence(0, 20));
                this.fragment.nameEdit.setSelection(this.fragment.nameEdit.getText().length());
                return;
            }
        }

        this.fragment.updateOkState();
        if(this.fragment.nameEdit.getText() != null && this.fragment.nameEdit.getText().length() > 0) {
            this.fragment.nameClearButton.setVisibility(View.VISIBLE);
        } else {
            // Empty text hides the clear button.
            this.fragment.nameClearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
