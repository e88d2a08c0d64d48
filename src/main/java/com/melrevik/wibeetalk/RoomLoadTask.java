/*
 * Reads chat room rows on the loader thread into a map from roomIdx to a map from userIdx to
 * ChatRoom, dropping duplicates. When two rows share both keys, the one with the larger lastIdx is
 * kept and a delete request is queued for the other. The map goes to DeliverRoomsTask through the
 * store's runSerialized, then the deletes are applied as one batch.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.HashMap;

public final class RoomLoadTask implements Runnable {
	final RoomDataStore owner;
	private Context context;
	/**
	 * The constructor sets this to null; only a non-null value limits the query to rows with a
	 * matching roomidx.
	 */
	String roomIdx;
	RoomsLoadCallback callback; 
	
	protected RoomLoadTask(RoomDataStore store, Context context, RoomsLoadCallback callback) {
        owner = store;
        this.context = context;
        this.roomIdx = null;
        this.callback = callback;
    }
	
	@Override
	public void run() {
		// Drops the thread to background priority for the query; the same store lock is held when
		// default priority is restored at the end.
		synchronized (owner.lock) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        }
		
		Uri uri = ChatContract.chatsUri;
		String where = null;
		String[] args = null;
		if (roomIdx != null) {
			where = "roomidx=?";
			args = new String[] {roomIdx};
		}
		
		Cursor cursor = context.getContentResolver().query(uri, null, where, args, null);
		if (cursor == null) {
			return;
		}
		
		new StringBuilder("The number of the loaded item is ").append(cursor.getCount()).toString();
		HashMap<String, HashMap<String, ChatRoom>> reInsertRooms = new HashMap<String, HashMap<String, ChatRoom>>();
		ChatRoom info;
		ArrayList<DbRequest> requests = new ArrayList<DbRequest>();
		
		try {
			int idxColumn = cursor.getColumnIndexOrThrow(BaseColumns._ID);
			int roomColumn = cursor.getColumnIndexOrThrow("roomidx");
			int lastColumn = cursor.getColumnIndexOrThrow(ChatContract.lastIdxKey);
			int inIdxColumn = cursor.getColumnIndexOrThrow(ChatContract.userIdxKey);
			
			while (cursor.moveToNext()) {
				try {
					// A failure while reading one row is swallowed and the loop moves on to the
					// next row.
					info = new ChatRoom();
					info.setId(cursor.getLong(idxColumn));
					info.roomIdx = cursor.getString(roomColumn);
					info.lastIdx = Global.Long(cursor.getString(lastColumn));
					info.userIdx = cursor.getString(inIdxColumn);

					HashMap<String, ChatRoom> map = reInsertRooms.get(info.roomIdx);
					if (map != null) {
						ChatRoom tempInfo = map.get(info.userIdx);
						if (tempInfo != null) {
							// The newer row replaces the kept one in the map, and a delete is
							// queued for the row it replaced.
							if (tempInfo.lastIdx < info.lastIdx) {
								map.put(info.userIdx, info);
								
								Uri contentUri = ChatContract.getChatUri(tempInfo.getId());
								DbRequest request = DbRequest.create(context, contentUri, tempInfo, DbRequest.ACTION_DELETE);
								// At most 100 deletes are queued per run; further duplicates still
								// leave the map, but their rows are not deleted this time.
								if (requests.size() < 100) {
									requests.add(request);
								}
							} else {
								Uri contentUri = ChatContract.getChatUri(info.getId());
								DbRequest request = DbRequest.create(context, contentUri, info, DbRequest.ACTION_DELETE);
								if (requests.size() < 100) {
									requests.add(request);
								}
							}
						} else {
							map.put(info.userIdx,  info);
						}
					} else {
						map = new HashMap<String, ChatRoom>();
						reInsertRooms.put(info.roomIdx, map);
						map.put(info.userIdx, info);
					}
					
					
				} catch (Exception e) {
				}
			}	
		}finally {
			cursor.close();
		}
		
		DeliverRoomsTask deliverTask = new DeliverRoomsTask(this, reInsertRooms);
		owner.runSerialized(deliverTask);
		
		if (requests.size() > 0) {
			RoomDataStore.applyBatch(context, TalkContract.contentUri, requests);
		}
		
		synchronized (this.owner.lock) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        }
	}
	
}
