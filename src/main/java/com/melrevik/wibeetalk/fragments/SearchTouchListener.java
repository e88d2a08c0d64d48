/*
 * Shows the search field's cursor once the field is touched.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener {
    final FriendsFragment fragment;

    SearchTouchListener(FriendsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.fragment.searchEdit.setCursorVisible(true);
        // Returning false leaves the touch to the field's normal handling.
        return false;
    }
}
