/*
 * Cancel callback registered through setUpdateListener on the profile popup. It reloads the
 * activity's friends and posts friendReloadAction, and skips both if the activity was destroyed.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.ProfileOnCancelListener;
import com.melrevik.wibeetalk.service.DontalkService;

final class ProfileFriendAddListener implements ProfileOnCancelListener {
    final FriendAddUserActionListener listener;

    ProfileFriendAddListener(FriendAddUserActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel() {
        if (!this.listener.activity.destroyed) {
            this.listener.activity.reloadFriends();
            Global.postNoti(this.listener.activity, DontalkService.friendReloadAction);
        }
    }
}
