/*
 * Turns each ChatRoom of a copied map into one DbRequest and applies them all in a single batch.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class SaveRoomsTask implements Runnable {
	final HashMap<String, ChatRoom> map;
	final Context context;

	SaveRoomsTask(HashMap<String, ChatRoom> map, Context context) {
		this.map = map;
		this.context = context;
	}

	@Override
	public void run() {
		ArrayList<DbRequest> requests = new ArrayList<DbRequest>();
		Iterator<String> keys = map.keySet().iterator();
		String key;
		
		while (keys.hasNext()) {
			key = keys.next();
			ChatRoom room = map.get(key);
			
			int action;
			Uri uri;
			// A room with id 42 gets ACTION_VALUES against getChatUri(42); an id of -1 or lower
			// gets ACTION_ITEM against the chats collection URI.
			if (room.getId() > -1) {
				action = DbRequest.ACTION_VALUES;
				uri = ChatContract.getChatUri(room.getId());
			} else {
				action = DbRequest.ACTION_ITEM;
				uri = ChatContract.chatsUri;
			}
			DbRequest request = DbRequest.create(context, uri, room, action);
			requests.add(request);
		}
		
		RoomDataStore.applyBatch(context, TalkContract.contentUri, requests);
	}
}
