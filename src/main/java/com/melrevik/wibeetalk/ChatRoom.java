/*
 * Holds one chat row (room, user and last index) and writes them into ContentValues under the
 * lastidx, useridx and roomidx columns before an insert or update. copyFrom copies only these
 * three fields and leaves the inherited id untouched.
 */
package com.melrevik.wibeetalk;

import android.content.ContentValues;
import android.content.Context;

public final class ChatRoom extends ItemInfo {
	String roomIdx;
	String userIdx;
	long lastIdx;
	
	public ChatRoom() {
	}

	public ChatRoom(String roomIdx, String userIdx, long lastIdx) {
		this.roomIdx = roomIdx;
		this.userIdx = userIdx;
		this.lastIdx = lastIdx;
	}
	
	@Override
	public void onAddToDatabase(Context context, ContentValues values) {
		values.put(ChatContract.lastIdxKey, lastIdx);
		values.put(ChatContract.userIdxKey, userIdx);
		values.put("roomidx", roomIdx);
	}

	public void copyFrom(ChatRoom infoFrom) {
		this.roomIdx = infoFrom.roomIdx;
		this.userIdx = infoFrom.userIdx;
		this.lastIdx = infoFrom.lastIdx;
	}
	
	public long getLastIdx() {
		return lastIdx;
	}
}
