/*
 * Writes a ChatRoom's fields into the row at its URI.
 */
package com.melrevik.wibeetalk;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

final class UpdateRoomTask implements Runnable {
	final ChatRoom room;
	final Context context;
	final ContentValues values;
	final ContentResolver resolver;
	final Uri uri;

	UpdateRoomTask(ChatRoom room, Context context, ContentValues values,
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
		// No selection is passed, so the URI alone picks the row. The values object is filled in
		// place by onAddToDatabase before the update.
		this.resolver.update(this.uri, this.values, null, null);
	}
}
