/*
 * Click handler that empties the friend search field when that field exists.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class FriendEditClearListener implements View.OnClickListener {
    final FriendEditActivity activity;

    FriendEditClearListener(FriendEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A null field is skipped, so before the view is set up the click does nothing.
        if (activity.searchInput != null) {
            activity.searchInput.setText("");
        }
    }
}
