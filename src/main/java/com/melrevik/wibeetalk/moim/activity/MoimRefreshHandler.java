package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.view.TimelineLoadMoreListener;

/**
 * 더보기 핸들러
 *
 */
final class MoimRefreshHandler implements TimelineLoadMoreListener {
    final MoimActivity	activity;
    MoimRefreshHandler(MoimActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onLoadMore() {
        // The loading row is shown before the fetch starts; onLoadFinished hides it.
        activity.timeLineView.showLoadMore();
        MoimActivity.loadMorePosts(activity);
    }
    @Override
    public final void onLoadFinished() {
        // Called when loading ends, so the loading row does not stay on screen.
        activity.timeLineView.hideLoadMore();
    }
}
