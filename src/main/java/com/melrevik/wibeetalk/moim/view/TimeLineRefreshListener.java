/*
 * Pull-to-refresh handler that runs the timeline view's refreshFromPull for its moim between
 * onLoadMore and onLoadFinished on the event listener. Each of those calls is sent only if a
 * listener is set.
 */
package com.melrevik.wibeetalk.moim.view;

import android.support.v4.widget.SwipeRefreshLayout;

final class TimeLineRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final MoimTimeLineView timeLineView;
	
	TimeLineRefreshListener(MoimTimeLineView timeLineView) {
		this.timeLineView = timeLineView;
	}
	
	@Override
	public void onRefresh() {
		if(timeLineView.eventListener!=null) timeLineView.eventListener.onLoadMore();
		timeLineView.refreshFromPull(timeLineView.moimIdx);
		if(timeLineView.eventListener!=null) timeLineView.eventListener.onLoadFinished();
	}
}
