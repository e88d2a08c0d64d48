/*
 * Handles the swipe-to-refresh gesture by reloading the member list from the first page;
 * MembersLoadCallback later stops the spinner. It is ignored once the activity has finished.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 *
 *         An refresh listener implementation.
 */

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MoimMemberListActivity activity;

    RefreshListener(MoimMemberListActivity act) {
        activity = act;
    }

    @Override
    public void onRefresh() {
        if (activity.finished) {
            return;
        }

        activity.loadMembers(true);
    }

}
