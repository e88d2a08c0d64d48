/*
 * Reruns the friends search after each edit of the fragment's search field, and shows the clear
 * button only while the field has text.
 */
package com.melrevik.wibeetalk.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class FriendsSearchTextWatcher implements TextWatcher {
    final FriendsFragment fragment;

    FriendsSearchTextWatcher(FriendsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Empty text searches with null rather than an empty string. INVISIBLE hides the button
        // but keeps its layout space.
        if(this.fragment.searchEdit.getText().length() == 0) {
            this.fragment.searchClearButton.setVisibility(View.INVISIBLE);
            this.fragment.startSearch(null);
        } else {
            this.fragment.searchClearButton.setVisibility(View.VISIBLE);
            this.fragment.startSearch(this.fragment.searchEdit.getText().toString());
        }

    }
}
