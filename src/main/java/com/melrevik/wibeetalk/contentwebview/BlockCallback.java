/*
 * Handles the result of blocking a user who was not yet blocked, a request started by
 * BlockFriendTask.
 */
package com.melrevik.wibeetalk.contentwebview;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.service.DontalkService;

final class BlockCallback implements FriendActionCallback {
    final BlockFriendTask bt;

    BlockCallback(BlockFriendTask bt) {
        this.bt = bt;
    }

    @Override
    public final void onSuccess() {
        if (!this.bt.bridge.fragment.detached) {
            // On success it hides progress (8 is View.GONE), passes the user id held in url to the
            // page's onFriendBlocked, and posts the friend reload action.
            this.bt.bridge.fragment.notifyHostProgress(8);
            this.bt.bridge.callOnFriendBlocked(this.bt.url);
            Global.postNoti(this.bt.bridge.fragment.getActivity(), DontalkService.friendReloadAction);
        }
    }

    @Override
    public final void onFailure() {
        if (!this.bt.bridge.fragment.detached) {
            this.bt.bridge.fragment.notifyHostProgress(8);
        }
    }
}
