/*
 * Empties the bound search text field on click without starting a search itself.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;
import android.widget.EditText;

final class SearchClearClickListener implements View.OnClickListener {
    final FriendSearchFragment fragment;
    final EditText searchText;

    SearchClearClickListener(FriendSearchFragment fragment, EditText searchText) {
        this.fragment = fragment;
        this.searchText = searchText;
    }

    @Override
    public final void onClick(View v) {
        searchText.setText("");
    }
}
