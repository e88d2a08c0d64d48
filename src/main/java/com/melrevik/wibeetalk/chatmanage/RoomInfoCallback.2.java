package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.StringCallback;

import java.util.Map;

/**
 * Completes a room open after a follow-up string request, using the room info captured from the
 * earlier response rather than the content this callback receives.
 */
final class RoomInfoCallback implements StringCallback {
    final RoomOpenCallbackAlt roomOpenCallback;
    final Map response;

    RoomInfoCallback(RoomOpenCallbackAlt roomOpenCallback, Map response) {
        this.roomOpenCallback = roomOpenCallback;
        this.response = response;
    }

    @Override
    public void onAccept(String content) {
        // Both outcomes read the same captured map, so a rejected follow-up still saves the room
        // and reports success when room info is present.
        Map info = (Map) this.response.get("roominfo");
        if (info == null || !(info instanceof Map)) {
            if (this.roomOpenCallback.callback != null) {
                this.roomOpenCallback.callback.onRoomResult(null, false);
            }
            return;
        }
        // The listener receives the instance returned by saveRoom, not the one just built from the
        // map.
        RoomInfo room = this.roomOpenCallback.chatManager.saveRoom(this.roomOpenCallback.context, new RoomInfo(info));
        if (this.roomOpenCallback.callback != null) {
            this.roomOpenCallback.callback.onRoomResult(room, true);
        }
    }

    @Override
    public void onReject(String error) {
        // Same handling as onAccept; the error text is never used.
        Map info = (Map) this.response.get("roominfo");
        if (info == null || !(info instanceof Map)) {
            if (this.roomOpenCallback.callback != null) {
                this.roomOpenCallback.callback.onRoomResult(null, false);
            }
            return;
        }
        RoomInfo room = this.roomOpenCallback.chatManager.saveRoom(this.roomOpenCallback.context, new RoomInfo(info));
        if (this.roomOpenCallback.callback != null) {
            this.roomOpenCallback.callback.onRoomResult(room, true);
        }
    }
}
