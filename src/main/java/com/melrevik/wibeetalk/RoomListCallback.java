package com.melrevik.wibeetalk;

import java.util.ArrayList;

/**
 * Receives the chat rooms that were loaded.
 */
public interface RoomListCallback {
	void onRoomListLoaded(ArrayList<RoomInfo> rooms);
}
