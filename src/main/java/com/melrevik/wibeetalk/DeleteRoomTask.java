/*
 * Deletes chat rows for one room, on whatever thread runs it.
 */
package com.melrevik.wibeetalk;

import android.content.ContentResolver;

final class DeleteRoomTask implements Runnable {
	final String roomIdx;
	final ContentResolver resolver;

	DeleteRoomTask (String roomIdx, ContentResolver resolver) {
		this.roomIdx = roomIdx;
		this.resolver = resolver;
	}

	@Override
	public void run() {
		String where = null;
		String[] args = null;
		// With a null roomIdx no selection is passed, so the delete is not limited to one room.
		if (roomIdx != null) {
			where = "roomidx=?";
			args = new String[] {roomIdx};
		}
		
		this.resolver.delete(ChatContract.chatsUri, where, args);
	}
}
