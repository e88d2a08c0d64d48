/*
 * Handles the result of BlockFriendTask's direct block path. Both outcomes pass 8, the value of
 * View.GONE, to the host's progress setter. Success also reports the blocked id to the page and
 * posts a friend reload notification.
 */
package com.melrevik.wibeetalk.contentwebview;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.service.DontalkService;

final class BlockCallback implements FriendActionCallback {
    final BlockFriendTask task;

    BlockCallback(BlockFriendTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess() {
        if (!this.task.bridge.fragment.detached) {
            this.task.bridge.fragment.notifyHostProgress(8);
            this.task.bridge.callOnFriendBlocked(this.task.userId);
            Global.postNoti(this.task.bridge.fragment.getActivity(), DontalkService.friendReloadAction);
        }
    }

    @Override
    public final void onFailure() {
        if (!this.task.bridge.fragment.detached) {
            this.task.bridge.fragment.notifyHostProgress(8);
        }
    }
}
