/*
 * Pages the mention results. onScroll flags when the list is near its end, and
 * onScrollStateChanged then asks for the next page, if there is one and no search is running.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.widget.AbsListView;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final MoimPostDetailActivity activity;

    LoadMoreScrollListener(MoimPostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.destroyed) {
            return;
        }
        if (activity.mentionPage == null || !activity.mentionPage.isHasNextPage() || !activity.mentionLoading || activity.mentionSearchActive) {
            return;
        } else {
            MoimPostDetailActivity.searchMention(activity, null, false);
            return;
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.destroyed) {
            return;
        }
        // Near the end means at most pageSize rows after the visible ones. For example, 50 rows
        // with the first at 30 and 10 visible leave 10, so a pageSize of 20 sets the flag.
        activity.mentionLoading = totalItemCount > 0 && totalItemCount - (firstVisibleItem + visibleItemCount) <= activity.pageSize;
    }
}
