/*
 * Room listener that appends each returned room index to the shared list and passes the whole list
 * to the callback after every result. A null room adds nothing but still triggers the callback
 * with the list collected so far.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

import com.melrevik.wibeetalk.chatmanage.RoomListener;

final class RoomCollector implements RoomListener {
	final PostSendFriendSelectActivity activity;
	final ArrayList roomNames;
	final StringListCallback callback;

	RoomCollector(PostSendFriendSelectActivity activity, ArrayList roomNames, StringListCallback callback) {
		this.activity = activity;
		this.roomNames = roomNames;
		this.callback = callback;
	}

	@Override
	public void onRoomResult(RoomInfo room, final boolean added) {
		if (room != null) {
			String key = room.getRoomIdx();
			roomNames.add(key);
		}
		if (callback != null) {
			callback.onUsersResult(roomNames);
		}
	}
}
