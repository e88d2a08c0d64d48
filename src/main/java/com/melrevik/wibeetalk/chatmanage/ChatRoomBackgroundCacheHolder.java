package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

final class ChatRoomBackgroundCacheHolder {
	/**
	 * Set once by init; read unsynchronized from getInstance.
	 */
	static ChatRoomBackgroundCache instance;
	
	/**
	 * Load cache instance
	 * 
	 * @param context
	 *            The context
	 */
	public static void init(Context context) {
		// Calling init again replaces the cache and reloads the background list.
		ChatRoomBackgroundCacheHolder.instance = new ChatRoomBackgroundCache(context);
	}
}
