/*
 * Handles the notice-list result for MoimActivity. On success it rebuilds the notice header on the
 * timeline and then refreshes the posts.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.PostListResultCallback;

import java.util.ArrayList;

final class PostListCallback
implements PostListResultCallback {
	final MoimActivity activity;

	PostListCallback(MoimActivity moimActivity) {
		activity = moimActivity;
	}

	@Override
	public final void onResult(boolean success, ArrayList<Post> notices, int errorCode) {
		if(activity.isDestroyed)
			return;
		if(success) {
			if(errorCode == -1) {
				// The old notice header is removed first, so an empty or missing list leaves the
				// timeline with no notice header.
				if(activity.noticeView != null)
					activity.timeLineView.removeHeaderView(activity.noticeView);
				if(notices != null && !notices.isEmpty() && activity.timeLineView != null) {
					activity.timeLineView.addHeaderView(activity.noticeView, 3);
					activity.noticeView.setPosts(notices);
				}
				// Posts are refreshed whether or not any notices arrived.
				activity.timeLineView.refreshPosts();
				return;
			}
			// Error code 2040017 closes the activity, as it does in MoimDetailLoadCallback.
			if(errorCode == 2040017)
				activity.finish();
		}
	}
}
