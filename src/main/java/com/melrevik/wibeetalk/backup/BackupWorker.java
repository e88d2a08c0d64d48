package com.melrevik.wibeetalk.backup;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.MatrixCursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Downloads an encrypted backup database into the app's "Backup" database file, then, on a second
 * run, copies its "Chats" rows into the message provider room by room. It skips rows whose idx
 * already exists locally for that room.
 */
public final class BackupWorker implements Runnable {

	/**
	 * Caps how many "roomidx=?" placeholders go into one backup query; once the room list is
	 * longer than this, the query is split into batches.
	 */
	private final int batchSize = 999;
	
	Context context;
	BackupCallback listener;
	
	Thread thread;
	private ChatDatabaseHelper database;
	private String roomFilter = null;
	MatrixCursor resultCursor = null;
	
	/**
	 * Read by the worker thread and the progress listener while other threads set them; only
	 * cancel() is synchronized, and neither flag is volatile.
	 */
	boolean cancelled = false;
	boolean paused = false;
	private String password = null;
	
	private String fileName = null;
	/**
	 * Marks that the file on disk came from this worker's own download, so a later run restores it
	 * instead of deleting it and fetching it again.
	 */
	private boolean downloaded = false;
	
	public BackupWorker(Context context, String fileName) {
		this.context = context;
		this.fileName = fileName;
	}
	
	public final void start() {
		thread = new Thread(this);
		thread.start();
	}
	
	public final synchronized void cancel() {
		cancelled = true;
	}
	
	public final void setPassword(String password) {
		this.password = password;
	}
	
	@Override
	public final void run() {
		SQLiteDatabase.loadLibs(context);
		
		File backup = context.getDatabasePath("Backup");
		// A "Backup" file left by an earlier download is discarded unless this worker downloaded
		// it, so the restore never reads a stale or partial file.
		if(!downloaded && backup.exists()) {
			backup.delete();
		}
		
		try {
			// The first run only downloads and stops after onDownloadComplete; a restore happens
			// only when run() is called again with downloaded true and the file still present.
			// With no listener set, it restores at once.
			if(!downloaded || !backup.exists()) {
				boolean result = downloadBackup();
				if (cancelled) {
					return;
				}
				
				if(result == false) {
					return;
				}
				else if(listener != null) {
					listener.onDownloadComplete();
					return;
				}
			}
			
			restoreChats();
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Room-state updates go through the main thread; each task carries the last inserted row of
	 * its room.
	 */
	private void postRoomUpdate(String roomIndex, ContentValues value) {
		Global.runOnMainThread(new RoomUpdateTask(this, roomIndex, value));
	}
	
	/**
	 * Returns false if no base URL is stored, if the download reports zero or fewer bytes, or if
	 * anything throws. Only onDownloadFailed is reported, and only for the zero-size case.
	 */
	private boolean downloadBackup() {
		File backup = context.getDatabasePath("Backup");
		try {
			backup.createNewFile();
			String url = PreferenceStore.getInstance().getBackupServerUrl(context);
			if(url == null) {
				return false;
			} 
			else {
				if(listener != null) {
					listener.onDownloadStart();
				}
				// The file name is appended to the stored base URL with File.separator as the
				// joiner.
				url += File.separator + fileName;
				FileOutputStream os = new FileOutputStream(backup);
				long size = ImageLoader.getInstance().download(context, url, fileName, os, new BackupProgressListener(this));
				if(size <= 0) {
					if(listener != null) listener.onDownloadFailed();
					return false;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		// Set only after a positive-size download, so a failed attempt still deletes and refetches
		// on the next run.
		downloaded = true;
		return true;
	}
	
	private boolean restoreChats() {
		database = new ChatDatabaseHelper(context, "Backup");
		SQLiteDatabase backupDatabase;
		try {
			// Opening with the wrong password fails here and is reported as onDatabaseError, not
			// as a download failure.
			backupDatabase = database.getReadableDatabase(password);
		} catch(Exception e) {
			e.printStackTrace();
			if(listener != null)
				listener.onDatabaseError();
			return false;
		}
		ContentResolver resolver = context.getContentResolver();
		final ArrayList<String> conditions = new ArrayList<String>();
		final ArrayList<String> arguments = new ArrayList<String>();
		String[] args = null;
		String order = null;
		// Ordering by room first keeps each room's rows contiguous. The insert loop depends on
		// this, since it flushes a batch whenever roomidx changes.
		order = "roomidx ASC, " + MessageContract.idxKey + " ASC";
		
		if(roomFilter != null) {
			arguments.add(roomFilter);
			conditions.add("roomidx=?");
		}
		
		String where = null;
		for(String token : conditions) {
			if(where != null && where.length() > 0) {
				where += " AND ";
				where += token;
			} 
			else {
				where = token; 
			}
		}
		
		if(arguments.size() > 0) {
			args = new String[arguments.size()];
			args = arguments.toArray(args);
		}
		
		final String[] columns = new String[]{
				"roomidx",
				MessageContract.idxKey
		};
		// Maps each room to the idx values already stored locally; backup rows matching these are
		// skipped so a restore can be repeated without duplicates.
		Map<String,Set<Long>> oldChatsMap = new HashMap<String,Set<Long>>();
		Cursor oldChatsCursor = resolver.query(MessageContract.roomListUri, columns,where, args, order);
		if(oldChatsCursor == null) return false;
		try {
			final int idxId = oldChatsCursor.getColumnIndexOrThrow(MessageContract.idxKey);
			final int roomIdId = oldChatsCursor.getColumnIndexOrThrow("roomidx");
			while(oldChatsCursor.moveToNext()) {
				if(cancelled) return false;
				long chatIdx = oldChatsCursor.getLong(idxId);
				String roomIdx = oldChatsCursor.getString(roomIdId);
				Set<Long> chats = oldChatsMap.get(roomIdx);
				if(chats == null) {
					chats = new HashSet<Long>();
					oldChatsMap.put(roomIdx, chats);
				}
				chats.add(chatIdx);
			}
		} finally {
			oldChatsCursor.close();
		}
		//roomList 읽어오기
		List<RoomInfo> roomList = ChatManager.getInstance(context).getRooms();
		List<String> roomIdsList = new ArrayList<String>();
		if(roomList != null)
		{
			for(RoomInfo info : roomList)
			{
				roomIdsList.add(info.getRoomIdx());
			}
		}
	
		net.sqlcipher.Cursor srcCursor = null;
		// With no known rooms, srcCursor stays null and the method returns false without touching
		// the backup file.
		if(roomIdsList.size() > 0)
		 {
			 //방 목록을 batchSize 단위로 나누어 조회한다.
			 if(batchSize < roomIdsList.size())
			 {
				 int userCount = roomIdsList.size();
				 // One batch more than integer division gives. For example, 2000 rooms gives
				 // 2000/999 + 1 = 3 batches of 999, 999 and 2 ids. With 1998 rooms the third batch
				 // is empty and the loop stops at the length check.
				 int count = userCount/batchSize + 1;
				 int prevBoundary = 0;
				 for(int i=1;i<=count;i++)
				 {
					String cond = ((where == null) ? "" : where);
					boolean hasCond = (cond != null && cond.length() > 0);
					if(hasCond) cond += " AND ";
					cond += " ( ";
					
					 int boundary = batchSize * i;
					 for(int startIdx = prevBoundary;startIdx<boundary && startIdx < roomIdsList.size();startIdx++)
					 {
						 String userIdx = roomIdsList.get(startIdx);
						 arguments.add(userIdx);
						 if(startIdx > prevBoundary) {
							 cond += " OR ";
						 }
						 cond += "roomidx=?";
					 }
					 cond +=" ) ";
					 String[] newArgs = new String[arguments.size()];
					 newArgs = arguments.toArray(newArgs);
					 // arguments is cleared after each batch, so the roomFilter argument added
					 // earlier is bound only in the first batch, even though every batch's
					 // condition starts with "roomidx=?".
					 arguments.clear();
					 if(newArgs.length == 0) break;

					 // 다들어온 쿼리값을 전역변수 ResultCursor에 그대로 복사해서 넣는다.
					 srcCursor = backupDatabase.query("Chats", null, cond, newArgs, null, null, order);
					 // Each batch's rows are copied into the shared MatrixCursor. The order is
					 // kept within a batch but only holds across batches because the batches are
					 // queried in sequence.
					 appendCursorRows(srcCursor);
					 prevBoundary = boundary;
				 }
				 // From here the restore loop reads the combined in-memory rows rather than a
				 // database cursor.
				 srcCursor = resultCursor;
			 }
			 else
			 {
				String cond = ((where == null) ? "" : where);
				boolean hasCond = (cond != null && cond.length() > 0);
				if(hasCond) cond += " AND ";
				cond += " ( ";
				 for(int i=0;i<roomIdsList.size();i++)
				 {
					 String userIdx = roomIdsList.get(i);
					 arguments.add(userIdx);
					 if(i> 0) cond += " OR ";
					 cond += "roomidx=?";
				 }	
				 cond +=" ) ";
				 String[] newArgs = null;
				 if(arguments.size() > 0){
					 newArgs = new String[arguments.size()];
					 newArgs = arguments.toArray(newArgs);
				 }else {
					 newArgs = args;
				 }
				 	srcCursor = backupDatabase.query("Chats", null, cond, newArgs, null, null, order);
			 }
		 }
		if(srcCursor == null) return false;
		
		if(listener != null) {
				// getCount() forces the query to run before onCountReady fires.
				srcCursor.getCount();
				listener.onCountReady();
		}
		try {
			final int _id = srcCursor.getColumnIndexOrThrow(MessageContract.idxKey);
			final int rood_id = srcCursor.getColumnIndexOrThrow("roomidx");
			final int type = srcCursor.getColumnIndexOrThrow(MessageContract.typeKey);
			final int chat = srcCursor.getColumnIndexOrThrow(MessageContract.chatKey);
			final int text = srcCursor.getColumnIndexOrThrow(MessageContract.textKey);
			final int sticker = srcCursor.getColumnIndexOrThrow(MessageContract.stickerKey);
			final int animated = srcCursor.getColumnIndexOrThrow(MessageContract.animatedStickerKey);
			final int sender = srcCursor.getColumnIndexOrThrow(MessageContract.senderKey);
			final int listener = srcCursor.getColumnIndexOrThrow(MessageContract.listenerKey);
			final int time = srcCursor.getColumnIndexOrThrow(MessageContract.timeKey);
			final int pung = srcCursor.getColumnIndexOrThrow(MessageContract.pungKey);
			final int url = srcCursor.getColumnIndexOrThrow(MessageContract.imageUrlKey);
			final int sound = srcCursor.getColumnIndexOrThrow(MessageContract.soundUrlKey);
			final int video = srcCursor.getColumnIndexOrThrow(MessageContract.videoUrlKey);
			final int thumb = srcCursor.getColumnIndexOrThrow(MessageContract.thumbUrlKey);
			final int imgRate = srcCursor.getColumnIndexOrThrow(MessageContract.imageRate);
			final int userName = srcCursor.getColumnIndexOrThrow(MessageContract.userName);
			final int userPhone = srcCursor.getColumnIndexOrThrow(MessageContract.phoneNumber);
			final int phones = srcCursor.getColumnIndexOrThrow(MessageContract.users);
			final int address = srcCursor.getColumnIndexOrThrow(MessageContract.address);
			final int lat = srcCursor.getColumnIndexOrThrow(MessageContract.addressLat);
			final int lng = srcCursor.getColumnIndexOrThrow(MessageContract.addressLng);
			final int data = srcCursor.getColumnIndexOrThrow(MessageContract.metaData);
			final int emoticonData = srcCursor.getColumnIndexOrThrow(MessageContract.emoticonId);
			final int full_text = srcCursor.getColumnIndexOrThrow(MessageContract.senderText);
			final int full_image = srcCursor.getColumnIndexOrThrow(MessageContract.imageLinkUrl);
			final int linkthumburl = srcCursor.getColumnIndexOrThrow(MessageContract.senderThumbUrl);
			final int linkpreviewurl = srcCursor.getColumnIndexOrThrow(MessageContract.senderImageLinkUrl);
			final int metaflag = srcCursor.getColumnIndexOrThrow(MessageContract.metaFlag);
			final int setting_url = srcCursor.getColumnIndexOrThrow(MessageContract.settingUrl);
			final int contract_text = srcCursor.getColumnIndexOrThrow(MessageContract.contractText);
			final int contract_icon_url = srcCursor.getColumnIndexOrThrow(MessageContract.contractIconUrl);
			final int setting_text = srcCursor.getColumnIndexOrThrow(MessageContract.settingText);
			final int link_openurl = srcCursor.getColumnIndexOrThrow(MessageContract.senderSettingUrl);
			final int link_subtitle = srcCursor.getColumnIndexOrThrow(MessageContract.senderSettingText);
			final int link_title = srcCursor.getColumnIndexOrThrow(MessageContract.titleText);
			final int sender_title = srcCursor.getColumnIndexOrThrow(MessageContract.senderTitleText);
			final int time_capsule = srcCursor.getColumnIndexOrThrow(MessageContract.timeCapsule);
			final int mver = srcCursor.getColumnIndexOrThrow(MessageContract.mVer);
			final int receiver = srcCursor.getColumnIndexOrThrow(MessageContract.receiver);
			final int mediaTime = srcCursor.getColumnIndexOrThrow(MessageContract.mediaTime);
			// currentRoom and chatsTemp hold the room being gathered; its rows are bulk-inserted
			// together when the next room starts or the cursor ends.
			String currentRoom = null;
			Set<Long> currentChats = null;
			List<ContentValues> chatsTemp = new ArrayList<ContentValues>();
			
			final int totalCount = srcCursor.getCount();
			int count = 0;
			
			while(srcCursor.moveToNext()) {
				// Pausing blocks this thread in 300 ms sleeps until it is resumed or cancelled;
				// cancelling while paused ends the loop below.
				if(paused) {
					while(paused && !cancelled) {
						try {
							Thread.sleep(300);
						} catch(InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				if(cancelled) break;
				
				count++;
				if(this.listener != null) {
					this.listener.onRestoreProgress(count, totalCount);
				}
				
				if (count % 100 == 0) {
					new StringBuilder("process : ").append(String.valueOf(count)).append("/").append(String.valueOf(totalCount));
				}
				
				long id = srcCursor.getLong(_id);
				String roomId = srcCursor.getString(rood_id);
				if(currentRoom == null) {
					currentRoom = roomId;
					currentChats = oldChatsMap.get(roomId);
				}
				// A change of roomidx closes the previous room: its pending rows are inserted and
				// its last row is posted as the room's latest chat.
				if(!roomId.equals(currentRoom)) {
					if(currentRoom != null && chatsTemp.size() > 0) {
						ContentValues[] chatsArray = new ContentValues[chatsTemp.size()];
						chatsArray = chatsTemp.toArray(chatsArray);
						resolver.bulkInsert(MessageContract.roomListUri, chatsArray);
						postRoomUpdate(currentRoom, chatsTemp.get(chatsTemp.size() - 1));
					}
					if(oldChatsMap.containsKey(roomId)) {
						currentChats = oldChatsMap.get(roomId);
					} else {
						currentChats = null;
					}
					chatsTemp = new ArrayList<ContentValues>();
					currentRoom = roomId;
				}
				// The skip comes after the room switch, so a room whose rows all already exist
				// still moves currentRoom but inserts nothing.
				if(currentChats != null && currentChats.contains(id)) continue;
				
				final ContentValues chat2 = new ContentValues();
				// Every restored row gets the TYPE_TEXT container and pungClick 1, whatever the
				// backup held.
				chat2.put(MessageContract.containerKey, MessageContract.TYPE_TEXT);
				chat2.put(MessageContract.idxKey, id);
				chat2.put("roomidx", roomId);
				chat2.put(MessageContract.typeKey, srcCursor.getString(type));
				chat2.put(MessageContract.chatKey, srcCursor.getString(chat));
				chat2.put(MessageContract.textKey, srcCursor.getString(text));
				chat2.put(MessageContract.stickerKey, srcCursor.getString(sticker));
				chat2.put(MessageContract.animatedStickerKey, srcCursor.getString(animated));
				chat2.put(MessageContract.senderKey, srcCursor.getString(sender));
				chat2.put(MessageContract.listenerKey, srcCursor.getString(listener));
				chat2.put(MessageContract.timeKey, srcCursor.getString(time));
				chat2.put(MessageContract.pungKey, srcCursor.getInt(pung));
				chat2.put(MessageContract.pungClick, 1);
				chat2.put(MessageContract.imageUrlKey, srcCursor.getString(url));
				chat2.put(MessageContract.soundUrlKey, srcCursor.getString(sound));
				chat2.put(MessageContract.videoUrlKey, srcCursor.getString(video));
				chat2.put(MessageContract.thumbUrlKey, srcCursor.getString(thumb));
				chat2.put(MessageContract.imageRate, srcCursor.getString(imgRate));
				chat2.put(MessageContract.userName, srcCursor.getString(userName));
				chat2.put(MessageContract.phoneNumber, srcCursor.getString(userPhone));
				chat2.put(MessageContract.users, srcCursor.getString(phones));
				chat2.put(MessageContract.address, srcCursor.getString(address));
				chat2.put(MessageContract.addressLat, srcCursor.getString(lat));
				chat2.put(MessageContract.addressLng, srcCursor.getString(lng));
				chat2.put(MessageContract.metaData, srcCursor.getString(data));
				chat2.put(MessageContract.emoticonId, srcCursor.getString(emoticonData));
				chat2.put(MessageContract.senderText, srcCursor.getString(full_text));
				chat2.put(MessageContract.imageLinkUrl, srcCursor.getString(full_image));
				chat2.put(MessageContract.senderThumbUrl, srcCursor.getString(linkthumburl));
				chat2.put(MessageContract.senderImageLinkUrl, srcCursor.getString(linkpreviewurl));
				chat2.put(MessageContract.metaFlag, srcCursor.getString(metaflag));
				chat2.put(MessageContract.settingUrl, srcCursor.getString(setting_url));
				chat2.put(MessageContract.contractText, srcCursor.getString(contract_text));
				chat2.put(MessageContract.contractIconUrl, srcCursor.getString(contract_icon_url));
				chat2.put(MessageContract.settingText, srcCursor.getString(setting_text));
				chat2.put(MessageContract.senderSettingUrl, srcCursor.getString(link_openurl));
				chat2.put(MessageContract.senderSettingText, srcCursor.getString(link_subtitle));
				chat2.put(MessageContract.titleText, srcCursor.getString(link_title));
				chat2.put(MessageContract.senderTitleText, srcCursor.getString(sender_title));
				chat2.put(MessageContract.timeCapsule, srcCursor.getString(time_capsule));
				chat2.put(MessageContract.mVer, srcCursor.getString(mver));
				chat2.put(MessageContract.receiver, srcCursor.getString(receiver));
				chat2.put(MessageContract.mediaTime, srcCursor.getLong(mediaTime));

				chatsTemp.add(chat2);
			}
			
			// On cancel, the last room's pending rows are dropped and onRestoreComplete is not
			// sent, but the rooms flushed earlier stay inserted.
			if(!cancelled) {			
				if(currentRoom != null && chatsTemp.size() > 0) {
					ContentValues[] temp = new ContentValues[chatsTemp.size()];
					temp = chatsTemp.toArray(temp);
					resolver.bulkInsert(MessageContract.roomListUri, temp);
					postRoomUpdate(currentRoom, chatsTemp.get(chatsTemp.size() - 1));
				}
				if(this.listener != null) {
					this.listener.onRestoreComplete();
				}
			}
			
		} finally {
			srcCursor.close();
			File db = new File(backupDatabase.getPath());
			backupDatabase.delete("Chats", null, null);
			backupDatabase.close();
			if(db.exists()) db.delete();
		}
		return true;
	}	
	
	/**
	 * The column order here must match the item array below, because MatrixCursor.addRow is
	 * positional.
	 */
	private void appendCursorRows(net.sqlcipher.Cursor srcCursor) {
		if(resultCursor == null) {
			resultCursor = new MatrixCursor(
					new String[]{
							MessageContract.idxKey,
							"roomidx",
							MessageContract.typeKey,
							MessageContract.chatKey,
							MessageContract.textKey,
							MessageContract.stickerKey,
							MessageContract.animatedStickerKey,
							MessageContract.senderKey,
							MessageContract.listenerKey,
							MessageContract.timeKey,
							MessageContract.pungKey,
							MessageContract.imageUrlKey,
							MessageContract.soundUrlKey,
							MessageContract.videoUrlKey,
							MessageContract.thumbUrlKey,
							MessageContract.imageRate,
							MessageContract.userName,
							MessageContract.phoneNumber,
							MessageContract.users,
							MessageContract.address,
							MessageContract.addressLat,
							MessageContract.addressLng,
							MessageContract.metaData,
							MessageContract.emoticonId,
							MessageContract.senderText,
							MessageContract.imageLinkUrl,
							MessageContract.senderThumbUrl,
							MessageContract.senderImageLinkUrl,
							MessageContract.metaFlag,
							MessageContract.settingUrl,
							MessageContract.contractText,
							MessageContract.contractIconUrl,
							MessageContract.settingText,
							MessageContract.senderSettingUrl,
							MessageContract.senderSettingText,
							MessageContract.titleText,
							MessageContract.senderTitleText,
							MessageContract.timeCapsule,
							MessageContract.mVer,
							MessageContract.receiver,
							MessageContract.mediaTime

					}		
				);
	
		}
		while(srcCursor.moveToNext()) {		
			 final int idx = srcCursor.getColumnIndexOrThrow(MessageContract.idxKey);
			 final int rood_id = srcCursor.getColumnIndexOrThrow("roomidx");
			 final int type = srcCursor.getColumnIndexOrThrow(MessageContract.typeKey);
			 final int chat = srcCursor.getColumnIndexOrThrow(MessageContract.chatKey);
			 final int text = srcCursor.getColumnIndexOrThrow(MessageContract.textKey);
			 final int sticker = srcCursor.getColumnIndexOrThrow(MessageContract.stickerKey);
			 final int animated = srcCursor.getColumnIndexOrThrow(MessageContract.animatedStickerKey);
			 final int sender = srcCursor.getColumnIndexOrThrow(MessageContract.senderKey);
			 final int listener = srcCursor.getColumnIndexOrThrow(MessageContract.listenerKey);
			 final int time = srcCursor.getColumnIndexOrThrow(MessageContract.timeKey);
			 final int pung = srcCursor.getColumnIndexOrThrow(MessageContract.pungKey);
			 final int url = srcCursor.getColumnIndexOrThrow(MessageContract.imageUrlKey);
			 final int sound = srcCursor.getColumnIndexOrThrow(MessageContract.soundUrlKey);
			 final int video = srcCursor.getColumnIndexOrThrow(MessageContract.videoUrlKey);
			 final int thumb = srcCursor.getColumnIndexOrThrow(MessageContract.thumbUrlKey);
			 final int imgRate = srcCursor.getColumnIndexOrThrow(MessageContract.imageRate);
			 final int userName = srcCursor.getColumnIndexOrThrow(MessageContract.userName);
			 final int userPhone = srcCursor.getColumnIndexOrThrow(MessageContract.phoneNumber);
			 final int phones = srcCursor.getColumnIndexOrThrow(MessageContract.users);
			 final int address = srcCursor.getColumnIndexOrThrow(MessageContract.address);
			 final int lat = srcCursor.getColumnIndexOrThrow(MessageContract.addressLat);
			 final int lng = srcCursor.getColumnIndexOrThrow(MessageContract.addressLng);
			 final int data = srcCursor.getColumnIndexOrThrow(MessageContract.metaData);
			 final int emoticonData = srcCursor.getColumnIndexOrThrow(MessageContract.emoticonId);
			 final int full_text = srcCursor.getColumnIndexOrThrow(MessageContract.senderText);
			 final int full_image = srcCursor.getColumnIndexOrThrow(MessageContract.imageLinkUrl);
			 final int linkthumburl = srcCursor.getColumnIndexOrThrow(MessageContract.senderThumbUrl);
			 final int linkpreviewurl = srcCursor.getColumnIndexOrThrow(MessageContract.senderImageLinkUrl);
			 final int metaflag = srcCursor.getColumnIndexOrThrow(MessageContract.metaFlag);
			 final int setting_url = srcCursor.getColumnIndexOrThrow(MessageContract.settingUrl);
			 final int contract_text = srcCursor.getColumnIndexOrThrow(MessageContract.contractText);
			 final int contract_icon_url = srcCursor.getColumnIndexOrThrow(MessageContract.contractIconUrl);
			 final int setting_text = srcCursor.getColumnIndexOrThrow(MessageContract.settingText);
			 final int link_openurl = srcCursor.getColumnIndexOrThrow(MessageContract.senderSettingUrl);
			 final int link_subtitle = srcCursor.getColumnIndexOrThrow(MessageContract.senderSettingText);
			 final int link_title = srcCursor.getColumnIndexOrThrow(MessageContract.titleText);
			 final int sender_title = srcCursor.getColumnIndexOrThrow(MessageContract.senderTitleText);
			 final int time_capsule = srcCursor.getColumnIndexOrThrow(MessageContract.timeCapsule);
			 final int mver =srcCursor.getColumnIndexOrThrow(MessageContract.mVer);
			 final int receiver = srcCursor.getColumnIndexOrThrow(MessageContract.receiver);
			 final int mediaTime = srcCursor.getColumnIndexOrThrow(MessageContract.mediaTime);
			
			 Object[] item = new Object[]{			 
		              srcCursor.getLong(idx),
		              srcCursor.getLong(rood_id),
		              srcCursor.getString(type),
		              srcCursor.getString(chat),
		              srcCursor.getString(text),
		              srcCursor.getString(sticker),
		              srcCursor.getString(animated),
		              srcCursor.getString(sender),
		              srcCursor.getString(listener),
		              srcCursor.getString(time),
		              srcCursor.getInt(pung),
		              srcCursor.getString(url),
		              srcCursor.getString(sound),
		              srcCursor.getString(video),
		              srcCursor.getString(thumb),
		              srcCursor.getString(imgRate),
		              srcCursor.getString(userName),
		              srcCursor.getString(userPhone),
		              srcCursor.getString(phones),
		              srcCursor.getString(address),
		              srcCursor.getString(lat),
		              srcCursor.getString(lng),
		              srcCursor.getString(data),
		              srcCursor.getString(emoticonData),
		              srcCursor.getString(full_text),
		              srcCursor.getString(full_image),
		              srcCursor.getString(linkthumburl),
		              srcCursor.getString(linkpreviewurl),
		              srcCursor.getString(metaflag),
		              srcCursor.getString(setting_url),
		              srcCursor.getString(contract_text),
		              srcCursor.getString(contract_icon_url),
		              srcCursor.getString(setting_text),
		              srcCursor.getString(link_openurl),
		              srcCursor.getString(link_subtitle),
		              srcCursor.getString(link_title),
		              srcCursor.getString(sender_title),
		              srcCursor.getString(time_capsule),
		              srcCursor.getString(mver),
		              srcCursor.getString(receiver),
		              srcCursor.getLong(mediaTime)
			 };
			 resultCursor.addRow(item); 
		 }
	
		}
}
