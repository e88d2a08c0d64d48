/*
 * Handler task posted by the bridge's addFriend. It shows the host progress bar (0 is
 * View.VISIBLE) and asks UserManager to add the user, and AddFriendCallback later hides the bar
 * and reports back.
 */
package com.melrevik.wibeetalk.contentwebview;

import com.melrevik.wibeetalk.userobject.UserManager;

final class AddFriendTask implements Runnable {
    final FriendScriptBridge his;
    final String userId;

    AddFriendTask(FriendScriptBridge fsb, String uid) {
        this.his = fsb;
        this.userId = uid;
    }

    @Override
    public final void run() {
        if (!this.his.fragment.detached) {
            this.his.fragment.notifyHostProgress(0);
            UserManager.getInstance().addFriend(this.his.fragment.getActivity(), this.userId, 0L, new AddFriendCallback(this));
        }
    }
}
