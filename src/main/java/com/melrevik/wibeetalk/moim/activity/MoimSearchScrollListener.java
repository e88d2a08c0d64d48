/*
 * Pages through search results. onScroll flags when the list nears its end, and the next scroll
 * state change then fetches the following page for the current search mode.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.widget.AbsListView;

final class MoimSearchScrollListener implements AbsListView.OnScrollListener {
    final MoimSearchActivity activity;

    MoimSearchScrollListener(MoimSearchActivity moimSearchActivity) {
        this.activity = moimSearchActivity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!this.activity.isDestroyed) {
            // Paging needs a non-empty query, a next page, the near-end flag and hasSearched
            // false. Modes 0, 1 and 2 fetch posts, moims and members; any other mode fetches
            // nothing.
            if (!this.activity.searchText.getText().toString().isEmpty() && this.activity.pageInfo != null && this.activity.pageInfo.isHasNextPage() && this.activity.searchPending && !this.activity.hasSearched) {
                if (this.activity.searchMode == 0) {
                    activity.searchPosts(this.activity.searchText.getText().toString(), false);
                } else if (this.activity.searchMode == 1) {
                    activity.searchMoim(this.activity.searchText.getText().toString(), false);
                } else if (this.activity.searchMode == 2) {
                    activity.searchMember(this.activity.searchText.getText().toString(), false);
                }
            }
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!this.activity.isDestroyed) {
            // Near the end means at most 10 rows after the visible ones. For example, 50 items
            // with first 35 and 8 visible leaves 7, so the flag is true. An empty list is never
            // near its end.
            boolean nearEnd = totalItemCount > 0 && totalItemCount - (visibleItemCount + firstVisibleItem) <= 10;
            this.activity.searchPending = nearEnd;
        }
    }
}
