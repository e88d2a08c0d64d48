/*
 * When a room update finishes, loads that room's record again by id from ChatManager and hands it
 * to the activity, unless the activity is destroyed.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.RoomInfo;

final class RoomUpdateDoneListener implements DoneListener {
    final ChatRoomActivity roomActivity;
    final String roomId;

    RoomUpdateDoneListener(ChatRoomActivity chatRoomActivity, String roomId) {
        this.roomActivity = chatRoomActivity;
        this.roomId = roomId;
    }

    @Override
    public final void onDone() {
        if (!this.roomActivity.destroyed) {
            // The record is read at completion time, so the activity gets the state as it is after
            // the update.
            RoomInfo roomInfo = ChatManager.getInstance(this.roomActivity).getRoomByIdx(this.roomId);
            this.roomActivity.updateRoom(roomInfo);
        }
    }
}
