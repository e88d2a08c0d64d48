/*
 * Hands a finished query's record list to the query task's listener, and does nothing when the
 * listener is null.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

final class ItemsResultNotifier
  implements Runnable
{
  final ItemQueryTask task;
  final ArrayList items;

  ItemsResultNotifier(ItemQueryTask task, ArrayList items)
  {
    this.task = task;
    this.items = items;
  }
  
  @Override
  public final void run()
  {
    if (task.listener != null) {
      task.listener.onItemsLoaded(items);
    }
  }
}
