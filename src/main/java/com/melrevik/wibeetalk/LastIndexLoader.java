/*
 * Sends every read and write of per-room index records through one shared background
 * HandlerThread, started when the class loads. The static insert, update and delete methods build
 * their URI and values on the caller's thread and run the work on the loader thread, inline when
 * already on it. loadItems posts a query task whose result comes back through runQueued.
 */
package com.melrevik.wibeetalk;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.melrevik.wibeetalk.tools.RunnableQueue;

public final class LastIndexLoader
{
  private static final HandlerThread loaderThread = new HandlerThread("lastindex-loader");
  private static final Handler loaderHandler;
  /**
   * Guards the thread priority changes made by query tasks.
   */
  Object lock = new Object();
  private RunnableQueue taskQueue = new RunnableQueue();
  
  static
  {
    loaderThread.start();
    loaderHandler = new Handler(loaderThread.getLooper());
  }
  
  private static void runOnLoaderThread(Runnable paramRunnable)
  {
    // On the loader thread the task runs at once instead of being posted, because a posted task
    // would wait until the current one finishes.
    if (loaderThread.getThreadId() == Process.myTid())
    {
      paramRunnable.run();
      return;
    }
    loaderHandler.post(paramRunnable);
  }
  
  public static void updateItem(Context paramContext, ChatImageRecord paramChatImageRecord)
  {
    if (paramChatImageRecord == null) {
      return;
    }
    Uri localUri = ReadStateContract.buildStatusUri(paramChatImageRecord.getId(), false);
    ContentValues localContentValues = new ContentValues();
    ContentResolver localContentResolver = paramContext.getContentResolver();
    runOnLoaderThread(new ItemUpdateTask(paramChatImageRecord, paramContext, localContentValues, localContentResolver, localUri));
  }

  public static void insertItem(Context paramContext, ChatImageRecord paramChatImageRecord)
  {
    if (paramChatImageRecord == null) {
      return;
    }
    Uri localUri = ReadStateContract.statusUri;
    ContentValues localContentValues = new ContentValues();
    ContentResolver localContentResolver = paramContext.getContentResolver();
    runOnLoaderThread(new ItemInsertTask(paramChatImageRecord, paramContext, localContentValues, localContentResolver, localUri));
  }
  
  public static void deleteItem(Context paramContext, long paramLong)
  {
    if (paramContext == null) {
      return;
    }
    // An id of -1 deletes nothing, and neither does a null context.
    if (paramLong == -1L) {
      return;
    }
    Uri localUri = ReadStateContract.buildStatusUri(paramLong, true);
    ContentResolver localContentResolver = paramContext.getContentResolver();
    runOnLoaderThread(new ItemDeleteTask(localContentResolver, localUri));
  }
  
  public final void loadItems(Context paramContext, ItemsLoadedListener paramItemsLoadedListener)
  {
    ItemQueryTask localItemQueryTask = new ItemQueryTask(this, paramContext, paramItemsLoadedListener);
    // Priority 5 is Thread.NORM_PRIORITY, and it applies to the whole shared thread, so it affects
    // every task that thread runs.
    loaderThread.setPriority(5);
    loaderHandler.post(localItemQueryTask);
  }
  
  protected final void runQueued(Runnable paramRunnable)
  {
    // On the loader thread the runnable is queued in taskQueue instead of run; on any other thread
    // it runs at once on the caller.
    if (loaderThread.getThreadId() == Process.myTid())
    {
      taskQueue.enqueue(paramRunnable);
      return;
    }
    paramRunnable.run();
  }
}
