/*
 * A Runnable that deletes the rows at its uri through the given resolver whenever it is run.
 */
package com.melrevik.wibeetalk;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Deletes the room row at the uri.
 */
final class DeleteRoomRunnable implements Runnable {
	final ContentResolver resolver;
	final Uri uri;

	DeleteRoomRunnable(ContentResolver resolver, Uri uri) {
		this.resolver = resolver;
		this.uri = uri;
	}

	@Override
	public void run() {
		// Null selection and arguments, so the uri alone decides what is deleted.
		resolver.delete(uri, null, null);
	}
}
