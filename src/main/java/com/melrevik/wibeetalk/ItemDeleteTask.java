/*
 * Deletes the provider rows for one URI, with no selection, on the loader thread;
 * LastIndexLoader.deleteItem queues it there.
 */
package com.melrevik.wibeetalk;

import android.content.ContentResolver;
import android.net.Uri;

final class ItemDeleteTask
  implements Runnable
{
  final ContentResolver resolver;
  final Uri uri;

  ItemDeleteTask(ContentResolver paramContentResolver, Uri paramUri)
  {
    resolver = paramContentResolver;
    uri = paramUri;
  }
  
  @Override
  public final void run()
  {
    resolver.delete(uri, null, null);
  }
}
