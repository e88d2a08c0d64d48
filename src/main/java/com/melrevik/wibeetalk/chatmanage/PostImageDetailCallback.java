/*
 * Once galleries load, posts a StartImageDetailRunnable to the UI handler, unless a loaded gallery
 * list lacks this talk; a null galleryTalks still lets it through.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;

final class PostImageDetailCallback implements GalleriesLoadListener {

	final ChatRoomActivity activity;
	final NewTalkInfo info;
	final int mode;

	PostImageDetailCallback(ChatRoomActivity activity, NewTalkInfo info, int mode) {
		this.activity = activity;
		this.info = info;
		this.mode = mode;
	}

	@Override
	public final void onGalleriesLoaded() {
		if (activity.galleryTalks != null && activity.galleryTalks.containsGalleryChat(info) == false)
			return;

		// 상세보기를 띄운다
		activity.uiHandler.post(new StartImageDetailRunnable(this));
	}
}
