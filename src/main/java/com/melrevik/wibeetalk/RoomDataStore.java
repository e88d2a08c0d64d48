/*
 * Writes chat room rows through the content resolver on one shared background thread and starts
 * loads that run there. The save, insert and delete methods wrap their work in task objects for
 * postOrRun, which runs a task inline when already on that thread and posts it to the thread's
 * handler otherwise. applyBatch sends a list of DbRequest items to the provider in one call, and
 * runSerialized lets a task on the loader thread enqueue follow-up work.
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
import android.os.Process;

import com.melrevik.wibeetalk.tools.RunnableQueue;

import java.util.ArrayList;
import java.util.HashMap;

public final class RoomDataStore {
	private static final HandlerThread loaderThread = new HandlerThread("verify-loader");
	private static final Handler loaderHandler;
	/**
	 * Shared with RoomLoadTask, which holds it while changing the thread's process priority.
	 */
	Object lock = new Object();
	private RunnableQueue runner = new RunnableQueue();
	
	static {
		// The thread is started before getLooper is called, because a HandlerThread that is not
		// running has no looper to give the handler.
		loaderThread.start(); 
		loaderHandler = new Handler(loaderThread.getLooper());
	}
	
	private static void postOrRun(Runnable r) {
        if (RoomDataStore.loaderThread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
        	RoomDataStore.loaderHandler.post(r);
        }
    }

	public static void saveRoom(Context context, ChatRoom room) {
		if (room == null) {
			return;
		}
		
		Uri contentUri = ChatContract.getChatUri(room.getId());
		ContentValues values = new ContentValues();
		ContentResolver resolver = context.getContentResolver();

		postOrRun(new UpdateRoomTask(room, context, values, resolver, contentUri));
	}

	public static void saveRooms(Context context, HashMap<String, ChatRoom> roomInfos) {
		if (context == null || roomInfos == null || roomInfos.size() == 0) {
			return;
		}
		
		// Copying the map keeps later changes the caller makes to it out of the queued task; the
		// ChatRoom objects themselves are shared.
		HashMap<String, ChatRoom> infos = new HashMap<String, ChatRoom>(roomInfos);
		postOrRun(new SaveRoomsTask(infos,context));
	}
	
	public static void insertRoom(Context context, ChatRoom room) {
		Uri contentUri = ChatContract.chatsUri;
		ContentValues values = new ContentValues();
		ContentResolver resolver = context.getContentResolver();

		postOrRun(new InsertRoomTask(room, context, values, resolver, contentUri));
	}
	
	public static void deleteRoom(Context context, String idx) {
		ContentResolver resolver = context.getContentResolver();

		postOrRun(new DeleteRoomTask(idx, resolver));
	}
	
	public final void loadRooms(Context context, RoomsLoadCallback callback) {
		RoomLoadTask task = (RoomLoadTask)new RoomLoadTask(this, context, callback);
		// Unlike the write methods this always posts, even from the loader thread, so the load
		// runs after work already queued there.
		loaderThread.setPriority(Thread.NORM_PRIORITY);
		loaderHandler.post(task);
	}
	
	protected static void applyBatch(Context context, Uri uri, ArrayList<DbRequest> requests) {
		if (context == null || requests.size() == 0) {
			return;
		}
		int count = 0;
		
		ContentResolver resolver = context.getContentResolver();
		long startTime = System.currentTimeMillis();
		
		ContentProviderClient client = resolver.acquireContentProviderClient(uri);
		if (client == null) {
			new StringBuilder("applyBatch(), ").append(uri).append(" ContentProviderClient get fail");
			return;
		}
		
		// The provider is used as a local object; on OperationApplicationException the trace is
		// printed and count stays 0.
		TalkProvider provider = (TalkProvider)client.getLocalContentProvider();

		try {
			count = provider.applyBatchOperations(requests);
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
		
		new StringBuilder("applyBatch(), ")
			.append("running time of ").append(count).append(" item's is ").append(System.currentTimeMillis() - startTime).append(" ms");
		
		client.release();
	}
	
	protected final void runSerialized(Runnable r) {
        if (RoomDataStore.loaderThread.getThreadId() == Process.myTid()) {
            // On the loader thread the task is handed to the shared queue instead of running
            // inside the caller's frame.
            this.runner.enqueue(r);
        } else {
            // Not on the loader thread, so run it here directly.
        	r.run();
        }
    }
}
