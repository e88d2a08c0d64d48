/*
 * Runs the fragment's search with the field's text exactly as typed, with no trim or empty check,
 * unlike the keyboard search action.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;
import android.widget.EditText;

final class SearchButtonClickListener implements View.OnClickListener {
    final FriendSearchFragment fragment;
    final EditText searchText;

    SearchButtonClickListener(FriendSearchFragment fragment, EditText searchText) {
        this.fragment = fragment;
        this.searchText = searchText;
    }

    @Override
    public final void onClick(View v) {
        fragment.search(searchText.getText().toString());
    }
}
