/*
 * Handles taps on spans in post text: a mention opens that user's profile popup, and a link opens
 * the URL. Both pass 0 to isClickAllowed and do nothing after destroy. A null URL is ignored.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.tools.SpanActionListener;

final class PostDetailTextListener implements SpanActionListener {

	final MoimPostDetailActivity activity;

	PostDetailTextListener(MoimPostDetailActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onMentionClick(String userIdx) {

		if(activity.destroyed || !MoimPostDetailActivity.isClickAllowed(activity, 0)) {
			return;
		}

		MoimPostDetailActivity.showProfilePopup(activity, userIdx);
	}

	@Override
	public final void onLinkClick(String url) {

		if(activity.destroyed || !MoimPostDetailActivity.isClickAllowed(activity, 0) || url == null) {
			return;
		}

		activity.openUrl(url);
	}
}
