package com.melrevik.wibeetalk.backup;

import android.content.ContentValues;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.ChatManager;

/**
 * Applies one restored room's last inserted message to ChatManager; BackupWorker posts it to the
 * main thread after each room's bulk insert.
 */
final class RoomUpdateTask implements Runnable{
	final BackupWorker owner;
	final String roomIndex;
	final ContentValues value;
	RoomUpdateTask(BackupWorker owner, String idx, ContentValues value) {
		this.owner = owner;
		this.roomIndex = idx;
		this.value = value;
	}
	@Override
	public final void run() {
		ChatManager manager = ChatManager.getInstance(owner.context);
		// Clears the room store's cached flag now that new rows exist in the provider.
		manager.getRoomChatStore(roomIndex).setCached(false);
		NewTalkInfo newChat = new NewTalkInfo(value);
		manager.saveLastChat(owner.context, newChat);
		// Read status is updated only when hasDropOutUser reports true, using user indexes from
		// the room looked up by index.
		if(manager.hasDropOutUser(owner.context, roomIndex))
		{
			RoomInfo room = manager.getRoomByIdx(roomIndex);
			manager.updateReadStatus(owner.context, roomIndex, room.getUsersidxFromName(), newChat);
		}
	}
}
