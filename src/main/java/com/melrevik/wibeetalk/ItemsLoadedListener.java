/*
 * Callback that receives the read-state records a load produced.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

public abstract interface ItemsLoadedListener
{
  public abstract void onItemsLoaded(ArrayList<LastIndexRecord> records);
}
