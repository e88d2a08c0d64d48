/*
 * Listens for a friend list load made on behalf of MoimMemberListActivity. Once the friends
 * arrive, it builds the list of ids that is passed on to inviteMembers.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.os.Handler;
import android.view.View;

import com.melrevik.wibeetalk.userobject.FriendListListener;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

/**
 *
 *         An callback to handle user select and reload.
 */

final class UserSelectCallback implements FriendListListener {
    final MoimMemberListActivity activity;
    final ArrayList members;

    UserSelectCallback(MoimMemberListActivity act, ArrayList members) {
        activity = act;

        this.members = members;
    }

    @Override
    public void onStart() {
        if (activity.finished) {
            return;
        }

        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFriendsLoaded(ArrayList<String> ids) {
        if (activity.finished) {
            return;
        }

        activity.progressBar.setVisibility(View.GONE);

        // The list is a copy of members, followed by every loaded friend id and then the current
        // user's useridx. Nothing removes duplicates, so a friend already in members appears
        // twice. The list is posted through a new Handler on the current thread's Looper, so
        // inviteMembers runs after this callback returns.
        ArrayList users = new ArrayList(members);
        users.addAll(ids);
        users.add(UserManager.getInstance().getMyInfo().useridx());

        (new Handler()).post(new ReloadRunnable(this, users));
    }

}
