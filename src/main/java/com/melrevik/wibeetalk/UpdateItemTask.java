/*
 * Writes a talk's fields to the row at the given URI through ContentResolver.update. No selection
 * is passed, so the URI alone picks the rows.
 */
package com.melrevik.wibeetalk;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

final class UpdateItemTask implements Runnable {
	
	final ContentValues values;
	final NewTalkInfo info;
	final Context context;
	final ContentResolver resolver;
	final Uri uri;
	
	UpdateItemTask(NewTalkInfo info, Context context, ContentValues values, ContentResolver resolver, Uri uri){
		this.info = info;
		this.context = context;
		this.values = values;
		this.resolver = resolver;
		this.uri = uri;
	}
	
	@Override
    public final void run() {
		// onAddToDatabase fills the values first, so the update sends the talk's current fields.
		// res receives the number of rows changed.
		info.onAddToDatabase(context, values);
		long start = System.currentTimeMillis();
		final int res = resolver.update(uri, values, null, null);
		new StringBuilder().append("updateItemInDatabase(), running time of ").append(res).append(" item's is ").append(System.currentTimeMillis() - start).append(" ms");
    }
}
