/*
 * Delivers an empty record list to the query task's listener, used when the read-state query
 * returned no cursor.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

final class EmptyResultNotifier
  implements Runnable
{
  final ItemQueryTask task;

  EmptyResultNotifier(ItemQueryTask task)
  {
    this.task = task;
  }
  
  @Override
  public final void run()
  {
    if (task.listener != null) {
      task.listener.onItemsLoaded(new ArrayList<LastIndexRecord>());
    }
  }
}
