/*
 * Empties the friend select fragment's search field on click, and skips this when the field is
 * null.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

final class SelectSearchClearClickListener implements View.OnClickListener {
    final FriendSelectFragment fragment;

    SelectSearchClearClickListener(FriendSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.searchField != null) {
            fragment.searchField.setText("");
        }
    }
}
