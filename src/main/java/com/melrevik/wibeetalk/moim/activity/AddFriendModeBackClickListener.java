/*
 * Closes the add-friend mode settings screen when its back button is tapped.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Back button click handler for add friend mode settings.
 */
final class AddFriendModeBackClickListener implements View.OnClickListener {

    final MoimAddFriendModeSettingActivity activity;

    AddFriendModeBackClickListener(MoimAddFriendModeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Ignores the tap once the screen is destroyed, or while `Global.canClick` refuses rapid
        // repeat clicks.
        if (!activity.destroyed && Global.canClick()) {
            activity.finish();
        }
    }
}
