package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.tools.TextLinkListener;

final class PostDetailTextListener implements TextLinkListener {

	final MoimPostDetailActivity activity;

	PostDetailTextListener(MoimPostDetailActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onMentionClick(String userIdx) {

		// checkTouch(0) gates the tap, and a null URL is ignored before openUrl.
		if(activity.destroyed || !activity.checkTouch(0)) {
			return;
		}

		activity.showMentionPopup(userIdx);
	}

	@Override
	public final void onLinkClick(String url) {

		if(activity.destroyed || !activity.checkTouch(0) || url == null) {
			return;
		}

		activity.openUrl(url);
	}
}
