package com.melrevik.wibeetalk;

import android.content.Context;
import android.database.Cursor;

import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.tools.ChatFileTask;

import java.io.File;

/**
 * Removes the files that a room's stored talks of one kind saved on the device (the media and its
 * thumbnail, in the chat file store and the image cache). The talks themselves stay.
 */
public final class ChatRoomFiles {

	private ChatRoomFiles() {
	}

	public static void delete(Context context, String roomIdx, ChatRoomFileType type) {
		if (context == null || roomIdx == null || type == null) {
			return;
		}
		Cursor cursor = context.getContentResolver().query(MessageContract.roomListUri,
				new String[] { type.urlColumn, MessageContract.thumbUrlKey },
				"roomidx=? AND " + MessageContract.typeKey + "=?", new String[] { roomIdx, type.talkType }, null);
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				deleteFiles(context, cursor.getString(0));
				deleteFiles(context, cursor.getString(1));
			}
		} finally {
			cursor.close();
		}
	}

	private static void deleteFiles(Context context, String name) {
		if (name == null || name.length() == 0 || Global.NO_THUMBNAIL_KEY.equals(name) || Global.EXPIRED_KEY.equals(name)) {
			return;
		}
		File chatFile = ChatFileTask.getChatFile(context, name);
		if (chatFile != null && chatFile.exists()) {
			chatFile.delete();
		}
		File cached = ImageLoader.getCachedFile(context, name);
		if (cached != null && cached.exists()) {
			cached.delete();
		}
	}
}
