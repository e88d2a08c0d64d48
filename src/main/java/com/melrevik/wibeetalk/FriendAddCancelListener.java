/*
 * Closes the FriendAddActivity on click, with no click throttling and no result set.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class FriendAddCancelListener implements View.OnClickListener {
    final FriendAddActivity activity;

    FriendAddCancelListener(FriendAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
