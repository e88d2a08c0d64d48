/*
 * Runs the fragment's search when the keyboard's search action fires, skipping the search when the
 * text is empty or only whitespace.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final FriendSearchFragment fragment;
    final EditText searchText;

    SearchEditorActionListener(FriendSearchFragment fragment, EditText searchText) {
        this.fragment = fragment;
        this.searchText = searchText;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The trim is only used for the test; the untrimmed text is what gets searched.
            if (searchText.getText().toString().trim().length() > 0)
                fragment.search(searchText.getText().toString());
            // The search action is reported as handled even when nothing was searched; other
            // actions return false and keep their default handling.
            return true;
        }
        return false;
    }
}
