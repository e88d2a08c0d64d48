/*
 * Bridges the timeline's paging events to MoimActivity. A load-more request shows the loading
 * indicator and asks for the next page of the current group's posts, and the finish event hides
 * the indicator.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.view.TimeLineLoadingListener;

/**
 * 더보기 핸들러
 *
 */
final class MoimRefreshHandler implements TimeLineLoadingListener {
    final MoimActivity	activity;
    MoimRefreshHandler(MoimActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onLoadMore() {
        activity.timeLineView.showLoading();
        activity.timeLineView.loadNextPage(activity.moimInfo.getMoimIdx());
    }
    @Override
    public final void onLoadFinished() {
        activity.timeLineView.hideLoading();
    }
}
