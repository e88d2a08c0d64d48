/*
 * Loads here pass true with their results; skipped loads pass false with null or an empty list.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;

import java.util.ArrayList;

public abstract interface ChatsLoadListener {
	public abstract void onChatsLoaded(ArrayList<NewTalkInfo> chats, boolean morePagesAvailable);
}
