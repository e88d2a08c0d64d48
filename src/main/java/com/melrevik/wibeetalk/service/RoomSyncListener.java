/*
 * Runs whenever the callback fires, without reading the success flag. It walks every room the
 * ChatManager holds and looks up that room's LastIndexRecord. Rooms with no record are skipped. A
 * room whose record shows nothing new is added to DontalkService.openRoomIdxs. Any other recorded
 * room gets a chat request with a ChatRoomLoadListener. After the loop, a SyncFlagResetTask is
 * posted to the service's MQTT queue.
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;

import com.melrevik.wibeetalk.LastIndexRecord;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.ChatManager;

import java.util.ArrayList;

final class RoomSyncListener implements ResultCallback {
	final DontalkService service;
	final Context context;

	RoomSyncListener(DontalkService service, Context context) {
		this.service = service;
		this.context = context;
	}

	@Override
	public final void onResult(boolean success) {
		DontalkService service = this.service;
		Context context = this.context;
		{
			ChatManager chatManager = ChatManager.getInstance(context);
			ArrayList<RoomInfo> rooms = ChatManager.getInstance(context).getRooms();
			for (int i = 0; i < rooms.size(); i++) {
				RoomInfo room = rooms.get(i);
				LastIndexRecord indexRecord = chatManager.getIndexInfo(room.getRoomIdx());
				if (indexRecord != null) {
					// A room counts as unchanged only if all three hold: lastUpdated is 0, its
					// last chat index is at most the record's min index, and its last deleted
					// index is at most the record's max index. For example, lastChat 40 with min
					// 40 passes, but 41 falls through to requestRoomChat.
					if (indexRecord.getLastUpdated() == 0 && Global.Long(room.getLastChatIdx()) <= indexRecord.getMinIndex() && Global.Long(room.getLastDelChatIdx()) <= indexRecord.getMaxIndex()) {
						// check done, no new chat was inserted
						DontalkService.openRoomIdxs.add(room.getRoomIdx());
						chatManager.updateIndexInfo(context, room.getRoomIdx(), indexRecord.getMinIndex(), 0, indexRecord.getMaxIndex(), 0);
						continue;
					}
					// check new chat
					chatManager.requestRoomChat(context, room.getRoomIdx(), indexRecord, true, false, new ChatRoomLoadListener(service, room, context));
				}
			}
		}
		{
			// The reset task is posted once, after every room has been handled, even when the room
			// list is empty.
			SyncFlagResetTask resetTask = new SyncFlagResetTask(this);
			this.service.postMqttTask(resetTask);
		}
	}
}
