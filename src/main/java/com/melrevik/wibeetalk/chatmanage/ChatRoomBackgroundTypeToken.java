package com.melrevik.wibeetalk.chatmanage;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Type tokens for deserializing an instance
 */
final class ChatRoomBackgroundTypeToken extends TypeToken<List<ChatRoomBackgroundItem>> {
	/**
	 * The owning cache
	 */
	final ChatRoomBackgroundCache owner;
	
	/**
	 * Create new instance
	 */
	ChatRoomBackgroundTypeToken(ChatRoomBackgroundCache owner) {
		// Gson reads List<ChatRoomBackgroundItem> from this subclass's generic superclass; the
		// owner field plays no part in that.
		super();
		this.owner = owner;
	}
}
