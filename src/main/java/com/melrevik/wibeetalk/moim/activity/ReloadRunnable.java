/*
 * Posted by UserSelectCallback once friends are loaded. When it runs it passes the merged member
 * list to the activity's inviteMembers, unless the activity has finished by then.
 */
package com.melrevik.wibeetalk.moim.activity;

import java.util.ArrayList;

/**
 *
 *         An runnable for reload.
 */

final class ReloadRunnable implements Runnable {
    final UserSelectCallback parent;

    final ArrayList members;

    ReloadRunnable(UserSelectCallback parent, ArrayList members) {
        this.parent = parent;
        this.members = members;
    }

    @Override
    public void run() {
        if (parent.activity.finished) {
            return;
        }

        parent.activity.inviteMembers(parent.activity, members);
    }

}
