/*
 * Writes room records to the content provider on one shared background HandlerThread. The static
 * helpers wrap each insert, update, delete or batch in a runnable and pass it to
 * runOnLoaderThread. That method runs the runnable at once when already on that thread and posts
 * it otherwise, so the writes run on that thread. Batches go through applyBatch3, which calls the
 * app's provider in-process. Instances add loadRoom, which posts a ResultHolder to the same
 * thread, and a per-instance queue used by runOrQueue.
 */
package com.melrevik.wibeetalk;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.melrevik.wibeetalk.tools.RunnableQueue;

import java.util.ArrayList;

public final class RoomDatabaseWriter {

    /**
     * Started in the static initializer, so the thread exists and has a Looper before any method
     * uses loaderHandler.
     */
    private static final HandlerThread loaderThread;
    private static final Handler loaderHandler;
    static
    {
        loaderThread = new HandlerThread("room-loader");
        loaderThread.start();
        loaderHandler = new Handler(loaderThread.getLooper());
    }

    /**
     * Per-instance queue that runOrQueue fills when called on the loader thread.
     */
    private RunnableQueue queue;
    Object lock;

    public RoomDatabaseWriter() {
        lock = new Object();
        queue = new RunnableQueue();
    }

    private static void runOnLoaderThread(Runnable runnable) {
        // Comparing thread ids lets a caller already on the loader thread finish the write before
        // it continues, instead of after its current message.
        if(loaderThread.getThreadId() == android.os.Process.myTid())
        {
            runnable.run();
            return;
        } else
        {
            loaderHandler.post(runnable);
            return;
        }
    }

    public static void updateItemInDatabase2(Context context, RoomInfo room) {
        // A null room is ignored. The ContentValues start empty and are filled by
        // UpdateRoomRunnable on the loader thread, then applied to the room's id URI.
        if(room == null)
            return;
        new StringBuilder("updateItemInDatabase(), room idx is ").append(room.getRoomIdx());
        Uri uri = RoomContract.getRoomUri(room.getId(), false);
        ContentValues contentvalues = new ContentValues();
        ContentResolver contentresolver = context.getContentResolver();
        runOnLoaderThread(new UpdateRoomRunnable(room, context, contentvalues, contentresolver, uri));
    }

    public static void updateItemsInDatabase(Context context, ArrayList<RoomInfo> arraylist) {
        // An empty list posts nothing. ApplyBatchRunnable picks the request kind for each room
        // from its id.
        if(arraylist.size() == 0) {
            return;
        } else {
            runOnLoaderThread(new ApplyBatchRunnable(arraylist, context));
            return;
        }
    }

    public static void addItemToDatabase2(Context context, RoomInfo roominfo) {
        if(roominfo == null)
            return;
        new StringBuilder("addItemToDatabase(), room idx is ").append(roominfo.getRoomIdx());
        Uri contenturi = RoomContract.roomsUri;
        ContentValues contentvalues = new ContentValues();
        ContentResolver contentresolver = context.getContentResolver();
        runOnLoaderThread(new InsertRoomRunnable(roominfo, context, contentvalues, contentresolver, contenturi));
    }

    public static void deleteItemFromDatabase(Context context, long l) {
        if(context == null) {
            return;
        }
        // A null context or id -1 posts nothing. Any other id is turned into a URI with
        // getRoomUri(l, true) and handed to DeleteRoomRunnable on the loader thread.
        if(l == -1L) {
            return;
        } else {
            Uri contenturi = RoomContract.getRoomUri(l, true);
            ContentResolver contentresolver = context.getContentResolver();
            runOnLoaderThread(new DeleteRoomRunnable(contentresolver, contenturi));
            return;
        }
    }

    public static void addItemsToDatabase(Context context, ArrayList<RoomInfo> arraylist) {
        // Unlike updateItemsInDatabase, this also accepts a null list.
        if(arraylist == null || arraylist.size() == 0) {
            return;
        } else {
            runOnLoaderThread(new ApplyBatchRunnable(arraylist, context));
            return;
        }
    }

    // Queues the runnable when already on the loader thread, otherwise runs it right away.
    protected final void runOrQueue(Runnable runnable) {
        if(loaderThread.getThreadId() == android.os.Process.myTid()) {
            queue.enqueue(runnable);
        } else {
            runnable.run();
        }
    }

    public final void loadRoom(Context context, String s, RoomListCallback room) {
        ResultHolder resultholder = new ResultHolder(this, context, s, room);
        // Sets the shared thread to Thread.NORM_PRIORITY (5) before posting; the ResultHolder
        // receives this writer, the context, the string and the callback.
        loaderThread.setPriority(5);
        loaderHandler.post(resultholder);
    }

    static void applyBatch3(Context context, Uri uri, ArrayList<DbRequest> arraylist) {
        // Returns early for a null context or an empty list; when no client can be acquired for
        // the URI, nothing is applied.
        if(context == null || arraylist.size() == 0) {
            return;
        } else {
            ContentResolver contentresolver = context.getContentResolver();
            long l = System.currentTimeMillis();
            ContentProviderClient contentproviderclient = contentresolver.acquireContentProviderClient(uri);
            if(contentproviderclient == null) {
                new StringBuilder("applyBatch(), ").append(uri).append(" ContentProviderClient get fail");
                return;
            }
            // getLocalContentProvider returns the provider object only when it runs in this
            // process, and the cast requires it to be a TalkProvider.
            TalkProvider provider = (TalkProvider)contentproviderclient.getLocalContentProvider();
            int i;
            try {
                i = provider.applyBatchOperations(arraylist);
            }
            catch (OperationApplicationException e) {
                e.printStackTrace();
                i = 0;
            }
            new StringBuilder("applyBatch(), running time of ").append(i).append(" item's is ")
                    .append(System.currentTimeMillis() - l).append(" ms");
            // The acquired client is released once the batch has run.
            contentproviderclient.release();
            return;
        }
    }
}
