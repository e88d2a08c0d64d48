/*
 * Room listener that counts results and hands the collected room indexes to the callback once the
 * count equals the number of targets. Null rooms count toward the total but add no index. For 3
 * targets with one failure, the callback receives 2 indexes after the third result. It fires only
 * on an exact match, so any further results do not call it again.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

import com.melrevik.wibeetalk.chatmanage.RoomListener;

final class RoomCreateCounter implements RoomListener {
	final PostSendFriendSelectActivity activity;
	final ArrayList roomNames;
	final ArrayList targets;
	final StringListCallback callback;
	int count;

	RoomCreateCounter(PostSendFriendSelectActivity activity, ArrayList roomNames, ArrayList targets, StringListCallback callback) {
		this.activity = activity;
		this.roomNames = roomNames;
		this.targets = targets;
		this.callback = callback;
		this.count = 0;
	}

	@Override
	public void onRoomResult(RoomInfo room, final boolean added) {
		count++;
		if (room != null) {
			String key = room.getRoomIdx();
			roomNames.add(key);
		}
		if (count == targets.size()) {
			if (callback != null) {
				callback.onUsersResult(roomNames);
			}
		}
	}
}
