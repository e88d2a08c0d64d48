/*
 * Click handler that closes the friend registration screen by finishing its activity, without
 * saving anything first.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class FriendRegistCloseListener implements View.OnClickListener {
    final FriendRegistActivity activity;

    FriendRegistCloseListener(FriendRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
