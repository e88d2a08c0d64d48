/*
 * Scroll listener for the timeline list that drives paging and reports scroll position. onScroll
 * sets the view's refreshing flag when the end is within pageSize rows. onScrollStateChanged then
 * loads the next page if that flag is set, no load is running, and the page info says more pages
 * exist.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;
import android.widget.AbsListView;

final class TimeLineScrollListener implements AbsListView.OnScrollListener {
	final MoimTimeLineView timeLineView;
	
	TimeLineScrollListener(MoimTimeLineView timeLineView) {
		this.timeLineView = timeLineView;
	}

	@Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if(timeLineView.pageInfo==null || !timeLineView.pageInfo.isHasNextPage()) return;
		
        if(timeLineView.refreshing && !timeLineView.loadingMore) {
            timeLineView.loadNextPage(timeLineView.moimIdx);
        }
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		if(timeLineView.loadingListener!=null) {
			View c = absListView.getChildAt(0);
			if(c!=null) {
				// approximate scroll offset, correcting for the header's differing height
				int offset = absListView.getFirstVisiblePosition()*c.getHeight() - c.getTop();
				int otherOffset = 0;
				
				if(firstVisibleItem>0) {
					otherOffset = timeLineView.firstHeaderView.getHeight()-c.getHeight();
				}
				
				// Example: first position 3, rows 200 px tall and a first-child top of -50 give
				// 3*200+50 = 650, and because firstVisibleItem is above 0 the header's height
				// minus 200 is added.
				timeLineView.loadingListener.onScrolled(offset+otherOffset);
			}
		}
		
		if(totalItemCount>0) {
			// Example: 40 items, first visible 28 and 8 visible leave 4 rows below, which is
			// within a pageSize of 5, so refreshing becomes true.
			timeLineView.refreshing = (totalItemCount-(firstVisibleItem+visibleItemCount)<=timeLineView.pageSize);
		} else {
			timeLineView.refreshing = false;
		}
	}
}
