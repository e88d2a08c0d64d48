/*
 * Keeps the search screen's clear and submit buttons in step with the field's text. On each edit,
 * non-empty text shows the clear button and enables a white submit button. Empty text hides the
 * clear button and disables the submit button, drawn in light grey.
 */
package com.melrevik.wibeetalk.fragments;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class SearchTextWatcher implements TextWatcher {
    final FriendSearchFragment fragment;
    final EditText searchText;
    final View clearButton;
    final TextView submitButton;

    SearchTextWatcher(FriendSearchFragment fragment, EditText searchText, View clearButton, TextView submitButton) {
        this.fragment = fragment;
        this.searchText = searchText;
        this.clearButton = clearButton;
        this.submitButton = submitButton;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The field is read directly rather than through s, so the two match only when this
        // watcher is attached to searchText.
        if (searchText.getText() != null &&
                searchText.getText().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
            submitButton.setEnabled(true);
            submitButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(Color.parseColor("#c2c2c2"));
            clearButton.setVisibility(View.GONE);
        }
    }
    /**
     * Only afterTextChanged does any work; the other two callbacks are required by TextWatcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }
}
