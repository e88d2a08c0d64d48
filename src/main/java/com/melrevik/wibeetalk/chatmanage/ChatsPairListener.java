/*
 * Reports the chat and gallery lists together, with a flag for whether anything changed.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;

import java.util.ArrayList;

public abstract interface ChatsPairListener {
	public abstract void onChatsChanged(ArrayList<NewTalkInfo> chats, ArrayList<NewTalkInfo> galleries, boolean hasChanged);
}
