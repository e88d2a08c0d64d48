/*
 * Stores a fetched link preview on its talk, saves the talk and refreshes the list adapter;
 * nothing happens if the activity is destroyed.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.TalkLoader;
import com.melrevik.wibeetalk.domains.UrlInfo;
import com.melrevik.wibeetalk.moim.domain.LinkInfo;
import com.melrevik.wibeetalk.tools.LinkPreviewListener;

final class LinkInfoCallback implements LinkPreviewListener {

	final ChatRoomActivity activity;
	final NewTalkInfo info;

	LinkInfoCallback(ChatRoomActivity activity, NewTalkInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final void onLinkInfoLoaded(LinkInfo linkInfo) {
		if (activity.destroyed)
			return;

		UrlInfo urlInfo = null;

		if (linkInfo != null) {
			urlInfo = new UrlInfo(linkInfo.getImage(), linkInfo.getTitle(), linkInfo.getDescription(),
				linkInfo.getDomain(), linkInfo.getFullUrl(), true);
		} else {
			// A null preview is still stored, as an empty UrlInfo with the last flag false, so the
			// talk is saved either way.
			urlInfo = new UrlInfo("", "", "", "", "", false);
		}

		info.setUrlInfo(urlInfo);
		TalkLoader.insertTalk(activity, info);
		activity.talkListAdapter.notifyDataSetChanged();
	}
}
