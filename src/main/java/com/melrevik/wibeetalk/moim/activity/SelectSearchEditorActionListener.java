/*
 * Starts a member search when the keyboard's search action fires. It hides the soft keyboard and
 * reloads the list, with reload set to true, using the search field's current text.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;

/**
 *
 *         An editor action listener.
 */

final class SelectSearchEditorActionListener implements TextView.OnEditorActionListener {
    final MoimMemberSelectActivity activity;

    SelectSearchEditorActionListener(MoimMemberSelectActivity parent) {
        activity = parent;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false for other actions leaves them to the default editor handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }

        Global.hideSoftKeyboard(activity);

        activity.loadMembers(true, activity.searchEdit.getText().toString());
        // True marks the search action as consumed.
        return true;
    }

}
