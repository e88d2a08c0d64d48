/*
 * On-update listener for the profile popup opened from the friend-add list. While the activity is
 * alive, it reloads the friends and posts friendReloadAction through Global.postNoti.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.ProfileOnUpdateListener;
import com.melrevik.wibeetalk.service.DontalkService;

final class ProfileBlockListener implements ProfileOnUpdateListener {
    final FriendAddUserActionListener listener;

    ProfileBlockListener(FriendAddUserActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onUpdate() {
        if (!this.listener.activity.destroyed) {
            this.listener.activity.reloadFriends();
            Global.postNoti(this.listener.activity, DontalkService.friendReloadAction);
        }
    }
}
