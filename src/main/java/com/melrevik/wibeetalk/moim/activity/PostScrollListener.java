/*
 * Scroll listener that pages the mention list. onScroll records in videoLoaded whether the end of
 * the list is within limit items. onScrollStateChanged requests the next page when that flag
 * holds, the page info reports more pages and no request is pending.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.widget.AbsListView;

final class PostScrollListener implements AbsListView.OnScrollListener {

    final MoimPostingActivity activity;

    PostScrollListener(MoimPostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.destroyed) return;

        if (activity.mentionPage != null && activity.mentionPage.isHasNextPage() && activity.videoLoaded && !activity.mentionLoading) {
            MoimPostingActivity.requestMentionList(activity, activity.attachKey, false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.destroyed) return;

        // Example: 40 items with the first visible at 25, 10 visible and limit 5 give 40 - 35 = 5,
        // so the flag is true; an empty list always gives false.
        activity.videoLoaded = (totalItemCount > 0 && totalItemCount - (firstVisibleItem + visibleItemCount) <= activity.limit);

    }
}
