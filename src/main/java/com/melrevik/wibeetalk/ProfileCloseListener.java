/*
 * Done listener for the profile popup. It reloads the activity's friends unless the activity was
 * destroyed, and posts no notification.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.ProfileOnDoneListener;

final class ProfileCloseListener implements ProfileOnDoneListener {
    final FriendAddUserActionListener listener;

    ProfileCloseListener(FriendAddUserActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDone() {
        if (!this.listener.activity.destroyed) {
            this.listener.activity.reloadFriends();
        }
    }
}
