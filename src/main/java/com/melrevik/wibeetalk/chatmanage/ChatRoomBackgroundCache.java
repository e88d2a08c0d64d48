package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.image.DrawableLoader;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A class with lists of available chat room backgrounds
 */
public final class ChatRoomBackgroundCache {
	Context context;
	/**
	 * Built from backgroundList, keyed by getIndex; with duplicate indexes the later item wins.
	 */
	HashMap<Integer, ChatRoomBackgroundItem> backgroundMap;
	/**
	 * Stays an empty list when no JSON can be loaded.
	 */
	List<ChatRoomBackgroundItem> backgroundList;
	
	/**
	 * Initialize the instance
	 * 
	 * @param context
	 *            The context
	 */
	public ChatRoomBackgroundCache(Context context) {
		// Both collections exist before loading, so a failed load leaves them empty, not null.
		backgroundMap = new HashMap<Integer, ChatRoomBackgroundItem>();
		backgroundList = new ArrayList<ChatRoomBackgroundItem>();
		this.context = context;
		this.loadBackgrounds();
	}
	
	/**
	 * Static accessor method to retrieve cache instance.
	 * 
	 * @param context
	 *            The context, also used as the lock while creating the instance.
	 */
	public static ChatRoomBackgroundCache getInstance(Context context) {
		// Double-checked creation. The lock is the caller's context, so callers with different
		// contexts aren't kept apart, and the field isn't volatile.
		if (ChatRoomBackgroundCacheHolder.instance == null) {
			// Only the first caller's context is kept; later contexts are ignored.
			synchronized (context) {
				if (ChatRoomBackgroundCacheHolder.instance == null)
					ChatRoomBackgroundCacheHolder.init(context);
			}
		}
		return ChatRoomBackgroundCacheHolder.instance;
	}
	
	/**
	 * Retrieve a list of chat background items
	 * 
	 * @return A list of chat background items
	 */
	public final List<ChatRoomBackgroundItem> getBackgroundList() {
		// Returns the live list; changes by callers affect all users of the cache.
		return this.backgroundList;
	}
	
	/**
	 * Retrieve the map of chat background items
	 * 
	 * @return A map of chat background items, keyed by index
	 */
	public final HashMap<Integer, ChatRoomBackgroundItem> getBackgroundMap() {
		return this.backgroundMap;
	}
	
	private void loadBackgrounds() {
		String json = DrawableLoader.loadBackgroundListJson(this.context);
		if (json == null)
			return;
		Gson gson = ChatManager.getGson();
		// Replaces the empty list with the parsed one; a "null" JSON body would leave it null and
		// the loop would throw.
		this.backgroundList = gson.fromJson(json, new ChatRoomBackgroundTypeToken(this).getType());
		for (ChatRoomBackgroundItem item : this.backgroundList) {
			backgroundMap.put(item.getIndex(), item);
		}
	}
}
