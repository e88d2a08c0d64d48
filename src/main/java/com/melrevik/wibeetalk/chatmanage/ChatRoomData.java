package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;

import java.util.ArrayList;

/**
 * The cached contents of one room, as lists shared with the room's chat store: its talks, the
 * talks still being sent and its gallery talks.
 */
public final class ChatRoomData {
	public final ArrayList<NewTalkInfo> talks;
	public final ArrayList<NewTalkInfo> sendingTalks;
	public final ArrayList<NewTalkInfo> talkIndexes;
	public boolean loaded;

	ChatRoomData(ChatListManager store) {
		this.talks = store.chats;
		this.sendingTalks = store.pendingChats;
		this.talkIndexes = store.galleryChats;
		this.loaded = true;
	}
}
