/*
 * Once a room's info request finishes, starts fetching that room's chat from its stored last-index
 * record and hands the result to RoomMessagePairListener. Nothing is requested if the request
 * failed, the room info is null or ChatManager has no index record for the room.
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;

import com.melrevik.wibeetalk.LastIndexRecord;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.chatmanage.RoomListener;

final class RoomMessageCallback implements RoomListener {
    final DontalkService service;
    final Context context;
    final String roomIdx;

    RoomMessageCallback(DontalkService dontalkService, Context context, String roomIdx) {
        this.service = dontalkService;
        this.context = context;
        this.roomIdx = roomIdx;
    }

    public final void onRoomResult(RoomInfo roomInfo, boolean success) {
        if (success) {
            if (roomInfo == null) {
                return;
            }
            LastIndexRecord indexRecord = ChatManager.getInstance(this.context).getIndexInfo(this.roomIdx);
            if (indexRecord == null) {
                return;
            }
            // The index record tells requestRoomChat where this room's chat was last read up to.
            ChatManager.getInstance(this.context).requestRoomChat(this.context, this.roomIdx, indexRecord, true, true, new RoomMessagePairListener(this));
        }
    }
}
