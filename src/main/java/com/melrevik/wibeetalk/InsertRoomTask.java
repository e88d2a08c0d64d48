/*
 * Inserts one chat row built from a ChatRoom and stores the new row id back on the room.
 */
package com.melrevik.wibeetalk;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

final class InsertRoomTask implements Runnable {
	final ChatRoom room;
	final Context context;
	final ContentValues values;
	final ContentResolver resolver;
	final Uri uri;

	InsertRoomTask(ChatRoom room, Context context, ContentValues values,
			ContentResolver resolver, Uri uri) {
		this.room = room;
		this.context = context;
		this.values = values;
		this.resolver = resolver;
		this.uri = uri;
	}

	@Override
	public void run() {
		this.room.onAddToDatabase(this.context, this.values);
		Uri result = this.resolver.insert(this.uri, this.values);
		// A null result leaves the room's id unchanged. Otherwise parseId reads the last path
		// segment, so a URI ending in "/7" gives id 7.
		if (result == null) return;

		// set the id
		long id = ContentUris.parseId(result);
		this.room.setId(id);
	}
}
