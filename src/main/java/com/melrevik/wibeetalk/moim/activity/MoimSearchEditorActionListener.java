/*
 * Runs a search when the keyboard's search action is pressed in the search field.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class MoimSearchEditorActionListener implements TextView.OnEditorActionListener {
    final MoimSearchActivity activity;
    MoimSearchEditorActionListener(MoimSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int id, KeyEvent event) {
        // Returning true marks the search action as handled; any other action id returns false, so
        // the default editor handling still applies.
        if (id == EditorInfo.IME_ACTION_SEARCH) {
            activity.onSearchTextChanged();
            return true;
        }

        return false;
    }
}
