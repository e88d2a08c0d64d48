/*
 * Key handler for the search field that hides the soft keyboard and runs a search when Enter is
 * pressed down.
 */
package com.melrevik.wibeetalk;

import android.view.KeyEvent;
import android.view.View;

final class FriendEditKeyListener implements View.OnKeyListener {
    final FriendEditActivity activity;

    FriendEditKeyListener(FriendEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Other keys and the Enter release return false, so the view still handles them.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        Global.hideSoftKeyboard(activity);
        // An empty field searches with null rather than with an empty string.
        if (activity.searchInput.getText().length() == 0) {
            activity.runSearch(null);
        } else {
            activity.runSearch(activity.searchInput.getText().toString());
        }
        return true;
    }
}
