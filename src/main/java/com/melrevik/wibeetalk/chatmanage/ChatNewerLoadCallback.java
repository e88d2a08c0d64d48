/*
 * Completes ChatListManager.loadNextPage. The listener's onStart runs first; then reachedEnd takes
 * the remain flag, the page is prepended to chats, and onPageLoaded gets its size. Loading is
 * cleared only after all of that.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.TalkListListener;

import java.util.ArrayList;

final class ChatNewerLoadCallback implements TalkListListener {
	final ChatListManager owner;
	final PageLoadListener listener;

	ChatNewerLoadCallback(ChatListManager owner, PageLoadListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onTalkListLoaded(ArrayList<NewTalkInfo> talks, boolean remain) {
		if (this.listener != null)
			this.listener.onStart();
		this.owner.reachedEnd = remain;

		this.owner.chats.addAll(0, talks);

		if (this.listener != null)
			this.listener.onPageLoaded(talks.size());
		this.owner.loading = false;
	}
}
