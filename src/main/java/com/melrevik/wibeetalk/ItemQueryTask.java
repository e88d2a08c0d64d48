/*
 * Loads read-state rows from the status content URI into LastIndexRecord objects and hands the
 * list to an ItemsLoadedListener. It loads every row, or only one room's rows when roomId is set.
 * It lowers the thread to background priority for the query and restores the default afterwards,
 * each time under the loader's lock. The results, or an empty list when no cursor comes back, go
 * through a notifier passed to LastIndexLoader.runQueued.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;

import java.util.ArrayList;

public final class ItemQueryTask
  implements Runnable
{
  final LastIndexLoader loader;
  private Context context;
  /**
   * Null loads all rooms, and the constructor always starts it as null.
   */
  String roomId;
  ItemsLoadedListener listener;
  
  protected ItemQueryTask(LastIndexLoader loader, Context context, ItemsLoadedListener listener)
  {
    this.loader = loader;
    this.context = context;
    roomId = null;
    this.listener = listener;
  }
  
  @Override
  public final void run()
  {
    synchronized (loader.lock)
    {
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    }
    Uri uri = ReadStateContract.statusUri;
    String selection;
    String[] selectionArgs;
    if (roomId != null)
    {
      selectionArgs = new String[] { roomId };
      selection = "roomidx=?";
    }
    else
    {
      selection = null;
      selectionArgs = null;
    }
    Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
    // A missing cursor still answers the listener, with an empty list, and restores the priority
    // before returning.
    if (cursor == null)
    {
      EmptyResultNotifier emptyNotifier = new EmptyResultNotifier(this);
      loader.runQueued(emptyNotifier);
      synchronized (loader.lock)
      {
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
      }
      return;
    }
    new StringBuilder("The number of the loaded item is ").append(cursor.getCount());
    ArrayList records = new ArrayList();
    try
    {
      // getColumnIndexOrThrow throws if a column is missing, and the finally block still closes
      // the cursor and restores the priority.
      int idColumn = cursor.getColumnIndexOrThrow("_id");
      int roomColumn = cursor.getColumnIndexOrThrow("roomidx");
      int lastIdxColumn = cursor.getColumnIndexOrThrow(ReadStateContract.lastIdx);
      int lastDelIdxColumn = cursor.getColumnIndexOrThrow(ReadStateContract.lastDelIdx);
      int lastReqIdxColumn = cursor.getColumnIndexOrThrow(ReadStateContract.lastReqIdx);
      int lastReqDelIdxColumn = cursor.getColumnIndexOrThrow(ReadStateContract.lastReqDelIdx);
      while (cursor.moveToNext())
      {
        // A row whose read throws is left out of the list, and the loop moves on to the next row.
        try
        {
          LastIndexRecord record = new LastIndexRecord();
          record.setId(cursor.getLong(idColumn));
          record.roomId = cursor.getString(roomColumn);
          record.minIndex = cursor.getLong(lastIdxColumn);
          record.maxIndex = cursor.getLong(lastDelIdxColumn);
          record.lastUpdated = cursor.getLong(lastReqIdxColumn);
          record.lastRead = cursor.getLong(lastReqDelIdxColumn);
          records.add(record);
        }
        catch (Exception e)
        {
        }
      }
    }
    finally
    {
      cursor.close();
      synchronized (loader.lock)
      {
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
      }
    }
    ItemsResultNotifier resultNotifier = new ItemsResultNotifier(this, records);
    loader.runQueued(resultNotifier);
  }
}
