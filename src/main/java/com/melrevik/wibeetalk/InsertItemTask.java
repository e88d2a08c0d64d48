/*
 * Inserts one talk row and writes the new row id back into the NewTalkInfo.
 */
package com.melrevik.wibeetalk;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

final class InsertItemTask implements Runnable {
	
	final NewTalkInfo info;
	final Context context;
	final ContentValues values;
	final ContentResolver resolver;
	final Uri uri;
	
	InsertItemTask(NewTalkInfo info, Context context, ContentValues values, ContentResolver resolver, Uri uri){
		this.info = info;
		this.context = context;
		this.values = values;
		this.resolver = resolver;
		this.uri = uri;
	}

	@Override
    public final void run() {
		// The talk fills the ContentValues before the insert, so the row carries its current
		// fields.
		info.onAddToDatabase(context, values);
		Uri res = resolver.insert(uri, values);
		// A null result URI leaves the talk's id unchanged; otherwise ContentUris.parseId reads
		// the trailing numeric segment as the id.
		if(res == null)
			return;
		long id = ContentUris.parseId(res);
		info.setId(id);
    }
}
