/*
 * Handles the first step when BlockFriendTask finds the user already blocked. A successful unblock
 * immediately blocks the same id again through ReblockCallback. A failed unblock ends the flow by
 * passing 8 to the host's progress setter.
 */
package com.melrevik.wibeetalk.contentwebview;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

final class UnblockCallback implements FriendActionCallback {
    final BlockFriendTask task;

    UnblockCallback(BlockFriendTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess() {
        UserManager.getInstance().blockFriend(this.task.bridge.fragment.getActivity(), this.task.userId, true, new ReblockCallback(this));
    }

    @Override
    public final void onFailure() {
        if (!this.task.bridge.fragment.detached) {
            this.task.bridge.fragment.notifyHostProgress(8);
        }
    }
}
