package com.melrevik.wibeetalk.moim.activity;

import android.support.v4.widget.au;

/**
 *
 *         An refresh listener implementation.
 */

final class RefreshListener implements au {
    final MoimMemberListActivity activity;

    RefreshListener(MoimMemberListActivity act) {
        activity = act;
    }

    @Override
    public void a() {
        if (activity.finished) {
            return;
        }

        // Pull to refresh passes true, which replaces the member list rather than appending to it.
        activity.loadMembers(true);
    }

}
