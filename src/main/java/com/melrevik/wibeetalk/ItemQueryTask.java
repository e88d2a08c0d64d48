package com.melrevik.wibeetalk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;

import java.util.ArrayList;

/**
 * Loads all read-state rows, or just one room's when roomId is set, and hands the result to the
 * listener through the loader's queue.
 */
public final class ItemQueryTask
  implements Runnable
{
  final LastIndexLoader loader;
  private Context context;
  String roomId;
  ItemsLoadedListener listener;
  
  protected ItemQueryTask(LastIndexLoader paramLastIndexLoader, Context paramContext, ItemsLoadedListener paramItemsLoadedListener)
  {
    loader = paramLastIndexLoader;
    context = paramContext;
    roomId = null;
    listener = paramItemsLoadedListener;
  }
  
  @Override
  public final void run()
  {
    synchronized (loader.lock)
    {
      // Lowers priority to background (10) during the query; it is restored to 0 at the end.
      Process.setThreadPriority(10);
    }
    Uri localUri = ReadStateContract.statusUri;
    String str1;
    String[] arrayOfString;
    if (roomId != null)
    {
      arrayOfString = new String[] { roomId };
      str1 = "roomidx=?";
    }
    else
    {
      str1 = null;
      arrayOfString = null;
    }
    Cursor localCursor = context.getContentResolver().query(localUri, null, str1, arrayOfString, null);
    // A null cursor still gets an empty-list callback, so listeners always receive a reply.
    if (localCursor == null)
    {
      EmptyResultNotifier localEmptyResultNotifier = new EmptyResultNotifier(this);
      loader.runQueued(localEmptyResultNotifier);
      synchronized (loader.lock)
      {
        Process.setThreadPriority(0);
      }
      return;
    }
    new StringBuilder("The number of the loaded item is ").append(localCursor.getCount());
    ArrayList localArrayList = new ArrayList();
    try
    {
      // A missing column throws before any row is read, and finally still closes the cursor.
      int i = localCursor.getColumnIndexOrThrow("_id");
      int j = localCursor.getColumnIndexOrThrow("roomidx");
      int k = localCursor.getColumnIndexOrThrow(ReadStateContract.lastIdx);
      int m = localCursor.getColumnIndexOrThrow(ReadStateContract.lastDelIdx);
      int n = localCursor.getColumnIndexOrThrow(ReadStateContract.lastReqIdx);
      int i1 = localCursor.getColumnIndexOrThrow(ReadStateContract.lastReqDelIdx);
      while (localCursor.moveToNext())
      {
        // A row that fails to read is skipped, and loading goes on with the rest.
        try
        {
          ChatImageRecord localChatImageRecord = new ChatImageRecord();
          localChatImageRecord.setId(localCursor.getLong(i));
          localChatImageRecord.roomId = localCursor.getString(j);
          localChatImageRecord.minIndex = localCursor.getLong(k);
          localChatImageRecord.maxIndex = localCursor.getLong(m);
          localChatImageRecord.lastUpdated = localCursor.getLong(n);
          localChatImageRecord.lastRead = localCursor.getLong(i1);
          localArrayList.add(localChatImageRecord);
        }
        catch (Exception localException)
        {
        }
      }
    }
    finally
    {
      localCursor.close();
      synchronized (loader.lock)
      {
        Process.setThreadPriority(0);
      }
    }
    ItemsResultNotifier localItemsResultNotifier = new ItemsResultNotifier(this, localArrayList);
    loader.runQueued(localItemsResultNotifier);
  }
}
