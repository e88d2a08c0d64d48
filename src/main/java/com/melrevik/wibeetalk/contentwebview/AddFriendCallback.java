/*
 * Receives the outcome of the add-friend request that AddFriendTask starts. Success and failure
 * both pass 8, the value of View.GONE, to the host's progress setter, but only while the fragment
 * is attached.
 */
package com.melrevik.wibeetalk.contentwebview;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.userobject.UserIdListener;

import java.util.ArrayList;

final class AddFriendCallback implements UserIdListener {
    final AddFriendTask task;

    AddFriendCallback(AddFriendTask task) {
        this.task = task;
    }

    @Override
    public final void onFailure(String message) {
        if (!this.task.bridge.fragment.detached) {
            this.task.bridge.fragment.notifyHostProgress(8);
        }
    }

    @Override
    public final void onUserIdsResolved(ArrayList<String> arrayList) {
        if (!this.task.bridge.fragment.detached) {
            this.task.bridge.fragment.notifyHostProgress(8);
            // Reports the id the page asked to add, not the ids in the resolved list.
            this.task.bridge.callOnFriendAdded(this.task.userId);
            Global.postNoti(this.task.bridge.fragment.getActivity(), DontalkService.friendReloadAction);
        }
    }
}
