/*
 * Writes a read-state record's current values to its row URI through a ContentResolver, with no
 * selection.
 */
package com.melrevik.wibeetalk;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

final class ItemUpdateTask
  implements Runnable
{
  final LastIndexRecord item;
  final Context context;
  final ContentValues values;
  final ContentResolver resolver;
  final Uri uri;

  ItemUpdateTask(LastIndexRecord item, Context context, ContentValues values, ContentResolver resolver, Uri uri)
  {
    this.item = item;
    this.context = context;
    this.values = values;
    this.resolver = resolver;
    this.uri = uri;
  }
  
  @Override
  public final void run()
  {
    // The record fills the empty ContentValues first, so the update writes all five of its
    // columns.
    item.onAddToDatabase(context, values);
    resolver.update(uri, values, null, null);
  }
}
