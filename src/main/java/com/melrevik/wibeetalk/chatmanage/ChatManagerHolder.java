/*
 * Holds one static ChatManager, a ChatRoomManager built by init; controller stays null until init
 * runs.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

final class ChatManagerHolder {
	static ChatManager controller;

	public static void init(Context context) {
		controller = new ChatRoomManager(context);
	}
}
