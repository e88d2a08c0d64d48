/*
 * Reloads the owning activity's member list, with reload set to true, when the users-list fragment
 * reports an invite change.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.fragment.MoimUsersListInviteListener;

final class UserListInviteCallback implements MoimUsersListInviteListener {
    final UserListClickListener parent;

    UserListInviteCallback(UserListClickListener listener) {
        parent = listener;
    }

    @Override
    public void onDataChanged() {
        // A finished activity is left alone, so nothing is reloaded into a closed screen.
        if (parent.activity.finished) {
            return;
        }

        parent.activity.loadMembers(true);
    }

}
