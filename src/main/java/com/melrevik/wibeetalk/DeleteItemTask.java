/*
 * Deletes one message row through the given ContentResolver. The row is addressed by the URI that
 * MessageContract.buildMessageUri builds from the stored id.
 */
package com.melrevik.wibeetalk;

import android.content.ContentResolver;
import android.net.Uri;

final class DeleteItemTask implements Runnable {
	
	final ContentResolver resolver;
	final long itemId;
	
	DeleteItemTask(long itemId, ContentResolver resolver) {
		this.itemId = itemId;
		this.resolver = resolver;
	}

	@Override
    public final void run() {
		Uri uri = MessageContract.buildMessageUri(itemId, true);
		resolver.delete(uri, null, null);
    }
}
