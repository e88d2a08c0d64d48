/*
 * Runs the friends search when Enter is pressed in the search field, first hiding the keyboard if
 * the fragment has an activity.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.KeyEvent;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class SearchKeyListener implements View.OnKeyListener {
    final FriendsFragment fragment;

    SearchKeyListener(FriendsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down of Enter is consumed, by returning true. Its key-up and every other
        // key return false and pass through. Empty text searches with null.
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            if(this.fragment.getActivity() != null) {
                Global.hideSoftKeyboard(this.fragment.getActivity());
            }

            if(this.fragment.searchEdit.getText().length() == 0) {
                this.fragment.startSearch(null);
            } else {
                this.fragment.startSearch(this.fragment.searchEdit.getText().toString());
            }

            return true;
        } else {
            return false;
        }
    }
}
