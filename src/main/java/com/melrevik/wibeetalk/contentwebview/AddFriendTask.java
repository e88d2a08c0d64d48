package com.melrevik.wibeetalk.contentwebview;

import com.melrevik.wibeetalk.userobject.UserManager;

final class AddFriendTask implements Runnable {
    final FriendScriptBridge bridge;
    final String userId;

    AddFriendTask(FriendScriptBridge bridge, String userId) {
        this.bridge = bridge;
        this.userId = userId;
    }

    @Override
    public final void run() {
        if (!this.bridge.fragment.detached) {
            this.bridge.fragment.notifyHostProgress(0);
            UserManager.getInstance().addFriend(this.bridge.fragment.getActivity(), this.userId, 0L, new AddFriendCallback(this));
        }
    }
}
