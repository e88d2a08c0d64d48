package com.melrevik.wibeetalk.contentwebview;

import com.melrevik.wibeetalk.MainActivity;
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
        // Only a page from the server's allowed domains may add or block friends for the user.
        if (!this.bridge.fragment.detached && MainActivity.isSafeUrl(this.bridge.fragment.getActivity(), this.bridge.fragment.webView.getUrl())) {
            this.bridge.fragment.notifyHostProgress(0);
            UserManager.getInstance().addFriend(this.bridge.fragment.getActivity(), this.userId, 0L, new AddFriendCallback(this));
        }
    }
}
