/*
 * Handler task posted by the bridge's blockFriend. It shows progress (0 is View.VISIBLE) and
 * starts a block request whose callbacks hide the bar again.
 */
package com.melrevik.wibeetalk.contentwebview;

import com.melrevik.wibeetalk.userobject.UserManager;

final class BlockFriendTask implements Runnable {
    final FriendScriptBridge bridge;
    final String url;

    BlockFriendTask(FriendScriptBridge fsb, String uid) {
        this.bridge = fsb;
        this.url = uid;
    }

    @Override
    public final void run() {
        if (!this.bridge.fragment.detached) {
            this.bridge.fragment.notifyHostProgress(0);
            // A user who is already blocked is unblocked first, and UnblockCallback then blocks
            // them again. On success, both paths end by calling the page's onFriendBlocked.
            if (UserManager.getInstance().isBlocked(this.url)) {
                UserManager.getInstance().unblockFriend(this.bridge.fragment.getActivity(), this.url, false, new UnblockCallback(this));
            } else {
                UserManager.getInstance().blockFriend(this.bridge.fragment.getActivity(), this.url, true, new BlockCallback(this));
            }
        }
    }
}
