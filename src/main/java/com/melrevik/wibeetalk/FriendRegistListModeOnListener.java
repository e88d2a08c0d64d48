/*
 * Click handler that stores 1 under "friends_list_key" in the private "dontalk" preferences and
 * then refreshes the registration screen.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.view.View;

final class FriendRegistListModeOnListener implements View.OnClickListener {
    final FriendRegistActivity activity;

    FriendRegistListModeOnListener(FriendRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        // commit writes synchronously, so the new mode is saved before refreshModeState runs.
        activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE)
                .edit()
                .putInt("friends_list_key", 1)
                .commit();
        activity.refreshModeState();
    }
}
