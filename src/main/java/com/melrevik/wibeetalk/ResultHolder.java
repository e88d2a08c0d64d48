/*
 * Runnable that queries RoomContract.roomsUri through the ContentResolver, filtered by roomidx
 * when roomIdx is set, and builds a RoomInfo for every row from a column-name map plus its _ID. It
 * posts the list to the main looper through ListDispatchRunnable.
 */
package com.melrevik.wibeetalk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the stored rooms (all of them, or the one with roomIdx) on the loader thread and hands
 * them to the callback on the main thread.
 */
final class ResultHolder implements Runnable {
	final RoomDatabaseWriter owner;
	final Context context;
	final String roomIdx;
	final RoomListCallback callback;

	ResultHolder(RoomDatabaseWriter owner, Context context, String roomIdx, RoomListCallback callback) {
		this.owner = owner;
		this.context = context;
		this.roomIdx = roomIdx;
		this.callback = callback;
	}

	@Override
	public void run() {
		final ArrayList<RoomInfo> rooms = new ArrayList<RoomInfo>();
		// A null roomIdx leaves both selection and arguments null, so every row comes back;
		// otherwise the index is bound as a parameter.
		String where = roomIdx == null ? null : "roomidx=?";
		String[] args = roomIdx == null ? null : new String[] { roomIdx };
		Cursor cursor = context.getContentResolver().query(RoomContract.roomsUri, null, where, args, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					ContentValues values = new ContentValues();
					DatabaseUtils.cursorRowToContentValues(cursor, values);
					Map<String, Object> map = new HashMap<String, Object>();
					for (String key : values.keySet()) {
						map.put(key, values.get(key));
					}
					RoomInfo room = new RoomInfo(map);
					// getColumnIndexOrThrow throws IllegalArgumentException if the result has no
					// _id column.
					room.setId(cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
					rooms.add(room);
				}
			} finally {
				cursor.close();
			}
		}
		// With no callback the rows are read but nothing is posted; a null or empty cursor still
		// posts an empty list.
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new ListDispatchRunnable(this, rooms));
		}
	}
}
