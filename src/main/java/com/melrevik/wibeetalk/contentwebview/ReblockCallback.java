/*
 * Handles the second step of re-blocking an already blocked user: UnblockCallback starts a block
 * with this callback. Success passes 8 to the host's progress setter, reports the id to the page
 * as blocked and posts a friend reload notification; failure only passes 8.
 */
package com.melrevik.wibeetalk.contentwebview;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.service.DontalkService;

final class ReblockCallback implements FriendActionCallback {
    final UnblockCallback firstUnblockCallback;

    ReblockCallback(UnblockCallback firstUnblockCallback) {
        this.firstUnblockCallback = firstUnblockCallback;
    }

    @Override
    public final void onSuccess() {
        // The task is reached through the unblock callback that created this one, so both steps
        // share one user id and fragment.
        if (!this.firstUnblockCallback.task.bridge.fragment.detached) {
            this.firstUnblockCallback.task.bridge.fragment.notifyHostProgress(8);
            this.firstUnblockCallback.task.bridge.callOnFriendBlocked(this.firstUnblockCallback.task.userId);
            Global.postNoti(this.firstUnblockCallback.task.bridge.fragment.getActivity(), DontalkService.friendReloadAction);
        }
    }

    @Override
    public final void onFailure() {
        if (!this.firstUnblockCallback.task.bridge.fragment.detached) {
            this.firstUnblockCallback.task.bridge.fragment.notifyHostProgress(8);
        }
    }
}
