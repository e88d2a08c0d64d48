/*
 * Sends all room database writes to a single background HandlerThread named room-loader, started
 * once when the class loads. Each static helper builds a Runnable holding the context, values and
 * URI and passes it to runOnLoaderThread. That method runs the work inline if the caller is
 * already the loader thread and posts it otherwise. Because one looper serves every post, posted
 * writes run one after another in the order they were posted. loadRoom posts a ResultHolder to the
 * same thread, and applyBatch performs the batch for ApplyBatchRunnable.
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
     * A process-wide thread with its own looper, shared by every instance and never stopped in
     * this class.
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
     * Holds runnables that runOrQueue defers when it is called on the loader thread itself.
     */
    private RunnableQueue queue;
    Object lock;

    public RoomDatabaseWriter() {
        lock = new Object();
        queue = new RunnableQueue();
    }

    /**
     * Comparing the loader thread's id with the current thread id tells whether the caller already
     * runs on that looper. Inline execution then runs the work now instead of behind messages
     * already queued.
     */
    private static void runOnLoaderThread(Runnable runnable) {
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

    /**
     * A null room is ignored. The URI comes from the room's current id, so the room needs the id
     * it got from its insert. The values start empty and are filled on the loader thread.
     */
    public static void updateItemInDatabase(Context context, RoomInfo room) {
        if(room == null)
            return;
        new StringBuilder("updateItemInDatabase(), room idx is ").append(room.getRoomIdx());
        Uri uri = RoomContract.getRoomUri(room.getId(), false);
        ContentValues values = new ContentValues();
        ContentResolver resolver = context.getContentResolver();
        runOnLoaderThread(new UpdateRoomRunnable(room, context, values, resolver, uri));
    }

    /**
     * An empty list returns at once. Each room in the batch becomes an update or an insert
     * depending on its id, not on which method was called.
     */
    public static void updateItemsInDatabase(Context context, ArrayList<RoomInfo> rooms) {
        if(rooms.size() == 0) {
            return;
        } else {
            runOnLoaderThread(new ApplyBatchRunnable(rooms, context));
            return;
        }
    }

    /**
     * The row is inserted into the rooms collection URI, and the generated id is later set on the
     * room.
     */
    public static void addItemToDatabase(Context context, RoomInfo room) {
        if(room == null)
            return;
        new StringBuilder("addItemToDatabase(), room idx is ").append(room.getRoomIdx());
        Uri uri = RoomContract.roomsUri;
        ContentValues values = new ContentValues();
        ContentResolver resolver = context.getContentResolver();
        runOnLoaderThread(new InsertRoomRunnable(room, context, values, resolver, uri));
    }

    /**
     * A null context or id -1 leaves the database untouched, so a room that was never inserted
     * causes no delete.
     */
    public static void deleteItemFromDatabase(Context context, long id) {
        if(context == null) {
            return;
        }
        if(id == -1L) {
            return;
        } else {
            Uri uri = RoomContract.getRoomUri(id, true);
            ContentResolver resolver = context.getContentResolver();
            runOnLoaderThread(new DeleteRoomRunnable(resolver, uri));
            return;
        }
    }

    /**
     * Accepts null or empty lists without work and otherwise goes through the same batch path as
     * updateItemsInDatabase.
     */
    public static void addItemsToDatabase(Context context, ArrayList<RoomInfo> rooms) {
        if(rooms == null || rooms.size() == 0) {
            return;
        } else {
            runOnLoaderThread(new ApplyBatchRunnable(rooms, context));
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

    /**
     * The load is always posted, even from the loader thread, so its callback runs after the
     * writes already queued.
     */
    public final void loadRoom(Context context, String roomIdx, RoomListCallback callback) {
        ResultHolder loader = new ResultHolder(this, context, roomIdx, callback);
        // Normal priority resets any lowered priority before the load.
        loaderThread.setPriority(Thread.NORM_PRIORITY);
        loaderHandler.post(loader);
    }

    /**
     * Runs the whole request list through the in-process TalkProvider in one applyBatchOperations
     * call. It returns early on a null context, an empty list or a provider client that cannot be
     * acquired.
     */
    static void applyBatch(Context context, Uri uri, ArrayList<DbRequest> requests) {
        if(context == null || requests.size() == 0) {
            return;
        } else {
            ContentResolver resolver = context.getContentResolver();
            long startTime = System.currentTimeMillis();
            ContentProviderClient client = resolver.acquireContentProviderClient(uri);
            if(client == null) {
                new StringBuilder("applyBatch(), ").append(uri).append(" ContentProviderClient get fail");
                return;
            }
            // The local provider instance is used directly, so this path relies on the provider
            // living in the same process.
            TalkProvider provider = (TalkProvider)client.getLocalContentProvider();
            int count;
            try {
                count = provider.applyBatchOperations(requests);
            }
            catch (OperationApplicationException e) {
                e.printStackTrace();
                count = 0;
            }
            new StringBuilder("applyBatch(), running time of ").append(count).append(" item's is ")
                    .append(System.currentTimeMillis() - startTime).append(" ms");
            // The client is released after the batch so the provider reference is not held.
            client.release();
            return;
        }
    }
}
