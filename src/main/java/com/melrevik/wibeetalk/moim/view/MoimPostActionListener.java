/*
 * Callbacks through which timeline item views and their popup actions hand post and user events to
 * the code that listens for them.
 */
package com.melrevik.wibeetalk.moim.view;

import com.melrevik.wibeetalk.moim.domain.Post;

public interface MoimPostActionListener {
	void onPostSelected(Post post);
	void onPostScaled(Post post, float top);
	void onPostLiked(Post post, boolean directComment);
	void onUserSelected(String useridx);
	void onPostMenuRequested(Post post);
	void onPostDeleteRequested(Post post);
	void onPostReportRequested(Post post);
}
