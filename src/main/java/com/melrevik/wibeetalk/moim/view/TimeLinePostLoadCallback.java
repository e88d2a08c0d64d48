/*
 * Handles one page of posts for MoimTimeLineView. Unless the view is detached, every result clears
 * the loading-more and pull-refresh flags and hides the loading indicator. On success with a list
 * it appends the posts, clearing the old ones first when built for a refresh, and keeps any new
 * page info. It then notifies the adapter, even after a failure.
 */
package com.melrevik.wibeetalk.moim.view;

import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.PagedPostListCallback;

import java.util.ArrayList;

final class TimeLinePostLoadCallback implements PagedPostListCallback {
	final MoimTimeLineView timeLineView;
	final boolean refresh;
	
	TimeLinePostLoadCallback(MoimTimeLineView timeLineView, final boolean refresh) {
		this.timeLineView = timeLineView;
		this.refresh = refresh;
	}
	
	@Override
	public void onResult(boolean success, ArrayList<Post> list, PageInfo pageInfo, int result) {
		// A detached view keeps its flags unchanged and gets no adapter update.
		if(timeLineView.detached) return;
		timeLineView.loadingMore = false;
		if(timeLineView.pullRefresh) timeLineView.pullRefresh = false;
		timeLineView.hideLoading();
		
		if(success && list!=null) {
			if(timeLineView.posts==null) timeLineView.posts = new ArrayList<Post>();
			if(refresh) timeLineView.posts.clear();
			timeLineView.posts.addAll(list);
			
			if(pageInfo!=null) {
				timeLineView.pageInfo = pageInfo;
			}
		}
		
		if(timeLineView.adapter!=null) timeLineView.adapter.notifyDataSetChanged();
	}
}
