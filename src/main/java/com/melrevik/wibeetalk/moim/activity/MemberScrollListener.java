/*
 * Drives paging of the moim member list. onScroll marks when the view is near the end, and
 * onScrollStateChanged then asks for the next page if pageInfo allows it and no request is in
 * flight.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.widget.AbsListView;

/**
 *
 *         An scroll listener implementation.
 */

final class MemberScrollListener implements AbsListView.OnScrollListener {
    final MoimMemberListActivity activity;

    MemberScrollListener(MoimMemberListActivity act) {
        activity = act;
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount) {
        if (activity.finished) {
            return;
        }

        // loading is true when at most smallPageSize rows remain below the visible window. With 50
        // items, first visible 30 and 12 visible, 8 rows remain, so loading is true whenever
        // smallPageSize is 8 or more. An empty list is never loading.
        activity.loading = (totalItemCount > 0
                && totalItemCount - (firstVisibleItem + visibleItemCount)
                <= MoimMemberListActivity.smallPageSize);
    }

    @Override
    public void onScrollStateChanged(AbsListView view,
                                     int scrollState) {
        if (activity.finished) {
            return;
        }

        // All four conditions must hold. The requesting flag keeps a second page request from
        // starting before MembersLoadCallback clears it.
        if (activity.pageInfo != null
                && activity.pageInfo.isHasNextPage()
                && activity.loading
                && !activity.requesting) {
            activity.loadMembers(false);
        }
    }

}
