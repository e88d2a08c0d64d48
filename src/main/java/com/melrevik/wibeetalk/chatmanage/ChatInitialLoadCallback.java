/*
 * Completes ChatListManager.loadChats: the loaded talks go to the front of the owner's chats, and
 * the loader's remain flag becomes reachedEnd. Cached is then set and loading cleared, and only
 * after that does the listener, if any, get the talks with true.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.TalkListListener;

import java.util.ArrayList;

final class ChatInitialLoadCallback implements TalkListListener {
	final ChatListManager owner;
	final ChatsLoadListener listener;

	ChatInitialLoadCallback(ChatListManager owner, ChatsLoadListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onTalkListLoaded(ArrayList<NewTalkInfo> talks, boolean remain) {
		this.owner.chats.addAll(0, talks);
		this.owner.reachedEnd = remain;
		this.owner.setCached(true);
		this.owner.loading = false;

		if (this.listener != null)
			this.listener.onChatsLoaded(talks, true);
	}
}
