package com.melrevik.wibeetalk.moim.view;

import com.melrevik.wibeetalk.moim.domain.Post;

/**
 * Callbacks through which timeline and comment views hand user actions on posts to their host.
 */
public interface MoimPostActionListener {
	void onRegisterNotice(Post post);
	void onEmotionButtonClick(Post post, float top);
	void onPostClick(Post post, boolean directComment);
	void onUserSelected(String useridx);
	void onUnregisterNotice(Post post);
	void onPostDeleteRequested(Post post);
	void onPostReportRequested(Post post);
}
