/*
 * Empties the friends fragment's search field when clicked, and does nothing if the field is not
 * set up yet.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

final class SearchClearClickListener2 implements View.OnClickListener {
    final FriendsFragment fragment;

    SearchClearClickListener2(FriendsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if(this.fragment.searchEdit != null) {
            this.fragment.searchEdit.setText("");
        }

    }
}
