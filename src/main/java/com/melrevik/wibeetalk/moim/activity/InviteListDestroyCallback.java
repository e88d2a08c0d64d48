/*
 * Reloads the owning activity's member list, with reload set to true, when the users-list fragment
 * reports a change.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.fragment.MoimUsersListDestroyListener;

final class InviteListDestroyCallback implements MoimUsersListDestroyListener {
    final InviteListClickListener parent;

    InviteListDestroyCallback(InviteListClickListener parent) {
        this.parent = parent;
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
