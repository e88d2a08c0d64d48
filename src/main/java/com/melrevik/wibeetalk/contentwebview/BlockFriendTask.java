package com.melrevik.wibeetalk.contentwebview;

import com.melrevik.wibeetalk.userobject.UserManager;

final class BlockFriendTask implements Runnable {
    final FriendScriptBridge bridge;
    final String userId;

    BlockFriendTask(FriendScriptBridge bridge, String userId) {
        this.bridge = bridge;
        this.userId = userId;
    }

    @Override
    public final void run() {
        if (!this.bridge.fragment.detached) {
            this.bridge.fragment.notifyHostProgress(0);
            if (UserManager.getInstance().isBlocked(this.userId)) {
                UserManager.getInstance().unblockFriend(this.bridge.fragment.getActivity(), this.userId, false, new UnblockCallback(this));
            } else {
                UserManager.getInstance().blockFriend(this.bridge.fragment.getActivity(), this.userId, true, new BlockCallback(this));
            }
        }
    }
}
