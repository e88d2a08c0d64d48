package com.melrevik.wibeetalk.pay.sendanddutch;

/**
 * Answer of a chat room look-up: the room's id when one was found or made.
 */
interface RoomIdResultCallback {
	void onResult(boolean isSuccess, String roomId);
}
