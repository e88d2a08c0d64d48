/*
 * Result callback for a friend save request: it hides the edit activity's progress bar on any
 * outcome and reloads the friends list only on success.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class FriendInviteSaveCallback implements ResultCallback {
    final FriendInviteDataListener owner;

    FriendInviteSaveCallback(FriendInviteDataListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean success) {
        owner.listener.activity.progressBar.setVisibility(View.GONE);
        if (success) {
            owner.listener.activity.reloadFriends();
        }
    }
}
