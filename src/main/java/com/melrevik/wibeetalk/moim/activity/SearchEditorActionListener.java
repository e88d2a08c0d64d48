/*
 * Starts a place search from the keyboard's search key on the map screen, hiding the soft keyboard
 * and passing the typed text and current coordinates to requestPlaceSearch.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;

/**
 * The IME search action runs the same search as the button, with -1, -1 when no
 * location is set.
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final MoimMapViewActivity activity;

    SearchEditorActionListener(MoimMapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            Global.hideSoftKeyboard(this.activity);
            if(this.activity.currentLocation != null) {
                MoimMapViewActivity.requestPlaceSearch(this.activity, this.activity.searchEdit.getText().toString(), this.activity.currentLocation.getLat(), this.activity.currentLocation.getLng());
            }
            else {
                MoimMapViewActivity.requestPlaceSearch(this.activity, this.activity.searchEdit.getText().toString(), -1, -1);
            }
        }

        // Returning false even after a search leaves the event unconsumed, so the editor may still
        // apply its default handling of the action.
        return false;
    }
}
