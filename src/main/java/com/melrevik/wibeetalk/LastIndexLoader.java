/*
 * Runs read-state database work on one shared background HandlerThread. The static insert, update
 * and delete calls wrap a record or an id in a task. The task runs at once when the caller is
 * already on that thread and is otherwise posted to the thread's Handler. loadItems always posts a
 * query task, whose results come back through runQueued.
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
  /**
   * One thread, started in the static block, is shared by every instance, so posted tasks run one
   * at a time in the order they were posted.
   */
  private static final HandlerThread loaderThread = new HandlerThread("lastindex-loader");
  private static final Handler loaderHandler;
  Object lock = new Object();
  private RunnableQueue taskQueue = new RunnableQueue();
  
  static
  {
    loaderThread.start();
    loaderHandler = new Handler(loaderThread.getLooper());
  }
  
  private static void runOnLoaderThread(Runnable task)
  {
    // A call made from the loader thread itself runs inline and does not wait behind later posts.
    if (loaderThread.getThreadId() == Process.myTid())
    {
      task.run();
      return;
    }
    loaderHandler.post(task);
  }
  
  public static void updateItem(Context context, LastIndexRecord record)
  {
    if (record == null) {
      return;
    }
    Uri uri = ReadStateContract.buildStatusUri(record.getId(), false);
    ContentValues values = new ContentValues();
    ContentResolver resolver = context.getContentResolver();
    runOnLoaderThread(new ItemUpdateTask(record, context, values, resolver, uri));
  }

  public static void insertItem(Context context, LastIndexRecord record)
  {
    if (record == null) {
      return;
    }
    Uri uri = ReadStateContract.statusUri;
    ContentValues values = new ContentValues();
    ContentResolver resolver = context.getContentResolver();
    runOnLoaderThread(new ItemInsertTask(record, context, values, resolver, uri));
  }
  
  public static void deleteItem(Context context, long id)
  {
    if (context == null) {
      return;
    }
    // An id of -1 is treated as no stored row, and nothing is deleted.
    if (id == -1L) {
      return;
    }
    Uri uri = ReadStateContract.buildStatusUri(id, true);
    ContentResolver resolver = context.getContentResolver();
    runOnLoaderThread(new ItemDeleteTask(resolver, uri));
  }
  
  public final void loadItems(Context context, ItemsLoadedListener listener)
  {
    ItemQueryTask queryTask = new ItemQueryTask(this, context, listener);
    loaderThread.setPriority(Thread.NORM_PRIORITY);
    loaderHandler.post(queryTask);
  }
  
  protected final void runQueued(Runnable task)
  {
    // On the loader thread the task goes into taskQueue instead of running. From any other thread
    // it runs inline at once.
    if (loaderThread.getThreadId() == Process.myTid())
    {
      taskQueue.enqueue(task);
      return;
    }
    task.run();
  }
}
