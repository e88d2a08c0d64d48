/*
 * Runs a live search on the friend select screen after every edit of its search field. An empty
 * field hides the delete button and searches with null. Any other text shows the button and
 * searches with the full text.
 */
package com.melrevik.wibeetalk.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SelectSearchTextWatcher implements TextWatcher {
    final FriendSelectFragment fragment;

    SelectSearchTextWatcher(FriendSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.searchField.getText().length() == 0) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            fragment.searchDeleteButton.setVisibility(View.INVISIBLE);
            fragment.search(null);
        } else {
            fragment.searchDeleteButton.setVisibility(View.VISIBLE);
            fragment.search(fragment.searchField.getText().toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
