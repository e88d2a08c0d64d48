/*
 * Writes one record's current field values over its provider row on the loader thread. There is no
 * selection, so the URI alone picks the rows, and the record fills the values just before the
 * update, not when the task is built.
 */
package com.melrevik.wibeetalk;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

final class ItemUpdateTask
  implements Runnable
{
  final ChatImageRecord item;
  final Context context;
  final ContentValues values;
  final ContentResolver resolver;
  final Uri uri;

  ItemUpdateTask(ChatImageRecord paramChatImageRecord, Context paramContext, ContentValues paramContentValues, ContentResolver paramContentResolver, Uri paramUri)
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
    resolver.update(uri, values, null, null);
  }
}
