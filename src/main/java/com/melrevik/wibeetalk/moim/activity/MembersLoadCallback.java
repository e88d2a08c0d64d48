/*
 * Applies the result of a member-list request to MoimMemberListActivity. The reload flag picks
 * which indicator to stop: the swipe refresh for a reload, or both progress bars for a page load.
 * Only a successful result with count -1 changes data. It appends the ids, stores the page info
 * and the header total, saves the two counts, recomputes the moim status and passes the manager
 * ids to the adapter. A finished activity gets no update at all.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.request.MembersListener;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *         An callback of members load.
 */

final class MembersLoadCallback implements MembersListener {
    final MoimMemberListActivity activity;
    /**
     * True for a pull-to-refresh, where a successful result replaces the list instead of adding to
     * it.
     */
    final boolean reload;

    MembersLoadCallback(MoimMemberListActivity parent, boolean pull) {
        activity = parent;
        reload = pull;
    }

    @Override
    public void onMembersResult(boolean isSucceeded,
                                ArrayList<String> userIds,
                                List<String> managerIds,
                                PageInfo pageInfo,
                                int joinRequestedUserCount,
                                int meJoinRequested,
                                int meInvited,
                                int count) {
        if (activity.finished) {
            return;
        }

        // A reload stops the swipe indicator and clears memberIds only when it succeeded, so a
        // failed reload keeps the list. A page load hides both progress bars instead.
        if (reload) {
            if (isSucceeded && count == -1) {
                activity.memberIds.clear();
            }
            activity.swipeLayout.setRefreshing(false);
        } else {
            activity.progressBar.setVisibility(View.GONE);
            activity.footerProgressBar.setVisibility(View.GONE);
        }

        // The in-flight flag is cleared on every result that gets this far, whether it failed or
        // not.
        activity.requesting = false;

        // Success alone is not enough here: count must also be -1, or every update below is
        // skipped.
        if (isSucceeded && count == -1) {
            if (userIds != null) {
                // Null userIds adds nothing, but the rest of the update still runs.
                activity.memberIds.addAll(userIds);
            }

            if (pageInfo != null) {
                activity.pageInfo = pageInfo;
                // The header shows the server's total count, not the number of ids loaded so far.
                activity.headerCount.setText(String.valueOf(activity.pageInfo.getTotalCount()));
            }

            activity.joinRequestedUserCount = meJoinRequested;
            activity.meInvitedUserCount = meInvited;

            // This is called after the fields above are assigned, so any read of them there sees
            // this result's values.
            MoimMemberListActivity.updateMoimStatus(activity);
            activity.memberAdapter.addItems(managerIds);
            activity.memberAdapter.notifyDataSetChanged();
        }
    }

}
