/*
 * Empties the fragment's search field when the clear control is clicked, and does nothing if
 * searchEdit is null.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

final class FriendsSearchClearClickListener implements View.OnClickListener {
    final FriendsFragment fragment;

    FriendsSearchClearClickListener(FriendsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if(this.fragment.searchEdit != null) {
            // Setting empty text fires any TextWatcher attached to the field.
            this.fragment.searchEdit.setText("");
        }

    }
}
