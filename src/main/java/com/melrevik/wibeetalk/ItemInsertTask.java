/*
 * Inserts a read-state record through a ContentResolver and writes the new row id back onto the
 * record.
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
  final LastIndexRecord item;
  final Context context;
  final ContentValues values;
  final ContentResolver resolver;
  final Uri uri;

  ItemInsertTask(LastIndexRecord item, Context context, ContentValues values, ContentResolver resolver, Uri uri)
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
    // The record fills the empty ContentValues before the insert, so the values hold its five
    // columns.
    item.onAddToDatabase(context, values);
    Uri insertedUri = resolver.insert(uri, values);
    // A null URI means no row came back from the insert, and the record then keeps its previous
    // id.
    if (insertedUri == null) {
      return;
    }
    // parseId reads the trailing path segment. Example: a URI ending in /42 gives the id 42.
    long id = ContentUris.parseId(insertedUri);
    item.setId(id);
  }
}
