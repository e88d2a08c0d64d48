/*
 * Hands the rooms map built by a RoomLoadTask to that task's callback, and does nothing if no
 * callback was given.
 */
package com.melrevik.wibeetalk;

import java.util.HashMap;

final class DeliverRoomsTask implements Runnable {
	final RoomLoadTask task;
	final HashMap<String, HashMap<String, ChatRoom>> map; 

	DeliverRoomsTask(RoomLoadTask task, HashMap<String, HashMap<String, ChatRoom>> map) {
		this.task = task;
		this.map = map;
	}

	@Override
	public void run() {
		if (task.callback != null) {
			task.callback.onRoomsLoaded(map);
		}
	}
}
