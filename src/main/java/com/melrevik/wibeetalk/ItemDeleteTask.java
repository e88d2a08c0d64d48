/*
 * Deletes the rows at one content URI through a ContentResolver, with no selection, when the
 * loader runs it.
 */
package com.melrevik.wibeetalk;

import android.content.ContentResolver;
import android.net.Uri;

final class ItemDeleteTask
  implements Runnable
{
  final ContentResolver resolver;
  final Uri uri;

  ItemDeleteTask(ContentResolver resolver, Uri uri)
  {
    this.resolver = resolver;
    this.uri = uri;
  }
  
  @Override
  public final void run()
  {
    resolver.delete(uri, null, null);
  }
}
