/*
 * Click handler that stores 0 under "friends_list_key" in the private "dontalk" preferences and
 * then refreshes the mode screen.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.view.View;

final class FriendListModeOffListener implements View.OnClickListener {
    final FriendListModeSettingActivity activity;

    FriendListModeOffListener(FriendListModeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        // commit writes synchronously, so the value is saved before refreshModeState runs.
        activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE)
                .edit()
                .putInt("friends_list_key", 0)
                .commit();
        activity.refreshModeState();
    }
}
