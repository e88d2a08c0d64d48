/*
 * Registered as the invite-list fragment's destroy listener; unless MoimMemberListActivity has
 * finished, it reloads the member list from the start through loadMembers(true).
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.fragment.DataChangedListenerB;

final class InviteListDestroyCallback implements DataChangedListenerB {
    final InviteListClickListener parent;

    InviteListDestroyCallback(InviteListClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDataChanged() {
        if (parent.activity.finished) {
            return;
        }

        parent.activity.loadMembers(true);
    }

}
