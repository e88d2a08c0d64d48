/*
 * When the friend search finishes, reloads the activity's friends and posts friendReloadAction. It
 * skips both if the activity was destroyed, and reaches the activity through the click listener it
 * holds.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.fragments.OnDoneListener;
import com.melrevik.wibeetalk.service.DontalkService;

final class FriendSearchDoneListener implements OnDoneListener {
    final FriendSearchClickListener listener;

    FriendSearchDoneListener(FriendSearchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDone() {
        if (!this.listener.activity.destroyed) {
            this.listener.activity.reloadFriends();
            Global.postNoti(this.listener.activity, DontalkService.friendReloadAction);
        }
    }
}
