/*
 * On click, replays the detail activity's emoticon in the given WebpView by passing the talk's
 * emoticon id to ChatRoomActivity.playEmoticon, with the last two arguments null.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.webp.WebpView;

final class ChatRoomEmoticonClickListener implements View.OnClickListener {
	final ChatRoomMessageDetailActivity activity;
	final WebpView webpView;
	
	ChatRoomEmoticonClickListener(ChatRoomMessageDetailActivity activity, WebpView webpView) {
		super();
		this.activity = activity;
		this.webpView = webpView;
	}
	
	@Override
	public void onClick(View v) {
		ChatRoomActivity.playEmoticon(this.activity, this.webpView, this.activity.talk
			.getEmoticonId(), null, null);
	}
}
