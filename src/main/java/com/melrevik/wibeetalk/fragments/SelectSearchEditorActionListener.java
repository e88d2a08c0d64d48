/*
 * Runs the fragment's search when the keyboard's search action fires. An empty field passes null
 * rather than an empty string; any other text, whitespace included, is passed unchanged.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SelectSearchEditorActionListener implements TextView.OnEditorActionListener {
    final FriendSelectFragment fragment;

    SelectSearchEditorActionListener(FriendSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (fragment.searchField.getText().length() == 0) {
                fragment.search(null);
            } else {
                fragment.search(fragment.searchField.getText().toString());
            }
            // Returning true consumes the search action; other actions keep their default
            // handling.
            return true;
        }
        return false;
    }
}
