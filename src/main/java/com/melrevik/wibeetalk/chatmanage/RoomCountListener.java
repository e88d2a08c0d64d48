/*
 * Callback receiving a RoomInfo, a success flag and an unread count.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.RoomInfo;

public abstract interface RoomCountListener {
	public abstract void onRoomCountResult(RoomInfo roomInfo, boolean success, int unreadCount);
}
