/*
 * Callback receiving a RoomInfo and a success flag.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.RoomInfo;

public abstract interface RoomListener {
	public abstract void onRoomResult(RoomInfo roomInfo, boolean success);
}
