/*
 * Runnable that hands the given members to the activity's inviteMembers when it runs, and skips
 * the call if MoimMemberListActivity has finished by then.
 */
package com.melrevik.wibeetalk.moim.activity;

import java.util.ArrayList;

/**
 *
 *         An runnable for member reload.
 */

final class ReloadMembersRunnable implements Runnable {
    final MoimMemberListActivity activity;

    final ArrayList members;

    ReloadMembersRunnable(MoimMemberListActivity activity, ArrayList members) {
        this.activity = activity;
        this.members = members;
    }

    @Override
    public void run() {
        if (activity.finished) {
            return;
        }

        activity.inviteMembers(activity, members);
    }

}
