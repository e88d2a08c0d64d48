/*
 * Result callback for the official account search fragment. It reloads the activity's friends only
 * when the search reports success and the activity has not been destroyed.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.fragments.ResultCallback;

final class OfficialAccountSearchListener implements ResultCallback {
    final FriendAddUserActionListener listener;

    OfficialAccountSearchListener(FriendAddUserActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean succeeded) {
        if (!this.listener.activity.destroyed) {
            if (succeeded) {
                this.listener.activity.reloadFriends();
            }
        }
    }
}
