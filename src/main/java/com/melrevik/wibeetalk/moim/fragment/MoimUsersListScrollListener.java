/*
 * Drives paging for the users list. onScroll sets pendingRefresh when the list nears its end. The
 * next scroll-state change then loads the next page for the current listType, if there is one and
 * no load is running.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.widget.AbsListView;

final class MoimUsersListScrollListener implements AbsListView.OnScrollListener {

    final MoimUsersListFragment fragment;

    MoimUsersListScrollListener(MoimUsersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int i) {
        if (fragment.destroyed) {
            return;
        }

        if (fragment.pageInfo != null && fragment.pageInfo.isHasNextPage() && fragment.pendingRefresh && !fragment.loadingMore) {
            if (fragment.listType == 0) {
                fragment.loadList(false);
            }
            else if (fragment.listType == 1) {
                fragment.loadJoinRequests(false);
            }
            else if (fragment.listType == 2) {
                fragment.loadEmotions(false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.destroyed) {
            return;
        }

        // True when ten or fewer items lie below the visible window. Example: 50 items, first
        // visible at 35, 8 visible, leaves 50 - 43 = 7 below, so the flag is set.
        fragment.pendingRefresh = totalItemCount > 0 && (totalItemCount - (firstVisibleItem + visibleItemCount) <= 10);
    }
}
