/*
 * Inserts one record on the loader thread. The record fills the values first, and then the
 * trailing id of the new row's URI is written back to the record.
 */
package com.melrevik.wibeetalk;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

final class ItemInsertTask
  implements Runnable
{
  final ChatImageRecord item;
  final Context context;
  final ContentValues values;
  final ContentResolver resolver;
  final Uri uri;

  ItemInsertTask(ChatImageRecord paramChatImageRecord, Context paramContext, ContentValues paramContentValues, ContentResolver paramContentResolver, Uri paramUri)
  {
    item = paramChatImageRecord;
    context = paramContext;
    values = paramContentValues;
    resolver = paramContentResolver;
    uri = paramUri;
  }
  
  @Override
  public final void run()
  {
    item.onAddToDatabase(context, values);
    Uri localUri = resolver.insert(uri, values);
    // A null URI means the insert returned no row, and the record's id is left as it was.
    if (localUri == null) {
      return;
    }
    long l = ContentUris.parseId(localUri);
    item.setId(l);
  }
}
