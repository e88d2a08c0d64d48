package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

/**
 * The chat manager under the name most of the room screens use: the single instance that
 * ChatManagerHolder makes is of this class, so both names reach the same rooms and messages.
 */
public class ChatRoomManager extends ChatManager {

	ChatRoomManager(Context context) {
		super(context);
	}

	public static ChatRoomManager getInstance(Context context) {
		return (ChatRoomManager) ChatManager.getInstance(context);
	}
}
