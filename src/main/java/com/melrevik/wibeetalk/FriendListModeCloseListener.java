/*
 * Click handler that closes the friend list mode setting screen by finishing its activity, without
 * changing any stored value.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class FriendListModeCloseListener implements View.OnClickListener {
    final FriendListModeSettingActivity activity;

    FriendListModeCloseListener(FriendListModeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
