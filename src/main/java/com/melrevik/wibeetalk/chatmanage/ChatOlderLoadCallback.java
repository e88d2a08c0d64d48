/*
 * Completes ChatListManager.loadPreviousChats by prepending the loaded talks to chats, setting
 * cached, clearing loading and handing the talks to the listener with true.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.TalkListListener;

import java.util.ArrayList;

final class ChatOlderLoadCallback implements TalkListListener {
	final ChatListManager owner;
	final long chatIdx;
	final ChatsLoadListener listener;

	ChatOlderLoadCallback(ChatListManager owner, long chatIdx, ChatsLoadListener listener) {
		this.owner = owner;
		this.chatIdx = chatIdx;
		this.listener = listener;
	}

	@Override
	public void onTalkListLoaded(ArrayList<NewTalkInfo> talks, boolean remain) {
		// 보여지는 채팅보다 더 과거의 채팅은 없다는 의미.
		if (this.chatIdx <= 0) {
			// chatIdx holds the maxIdx passed to loadPreviousChats, so a non-positive one ends
			// paging.
			this.owner.reachedEnd = true;
		}

		this.owner.chats.addAll(0, talks);
		this.owner.setCached(true);
		this.owner.loading = false;

		if (this.listener != null)
			this.listener.onChatsLoaded(talks, true);
	}
}
