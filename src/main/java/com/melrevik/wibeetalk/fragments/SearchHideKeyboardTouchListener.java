/*
 * Hides the soft keyboard tied to the search field's window whenever a view using this listener is
 * touched.
 */
package com.melrevik.wibeetalk.fragments;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchHideKeyboardTouchListener implements View.OnTouchListener {
    final FriendsFragment fragment;

    SearchHideKeyboardTouchListener(FriendsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if(this.fragment.getActivity() == null) {
            return false;
        } else {
            InputMethodManager inputManager = (InputMethodManager)this.fragment.getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.fragment.searchEdit.getWindowToken(), 0);
            // Returning false leaves the touch unconsumed, so the touched view still handles it as
            // usual. With no activity, the keyboard is left alone.
            return false;
        }
    }
}
