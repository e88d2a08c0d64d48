/*
 * Finishes a room entry after the user list has been reloaded. Whether the reload accepts or
 * rejects, it reads roominfo from the saved response map and reports to the original
 * RoomCountListener. A missing roominfo gives (null, false, errorCode); otherwise the room is
 * saved through ChatManager.saveRoom, and the saved room goes out with true and errorCode.
 * Context, listener and ChatManager all come from the RoomEnterCallback that created it.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.StringCallback;

import java.util.Map;

final class RoomEnterErrorCallback implements StringCallback {
    final int errorCode;
    final RoomEnterCallback roomEnterCallback;
    final Map map;

    RoomEnterErrorCallback(RoomEnterCallback roomEnterCallback, Map map, int errorCode) {
        this.roomEnterCallback = roomEnterCallback;
        this.map = map;
        this.errorCode = errorCode;
    }

    @Override
    public void onAccept(String content) {
        Map info = (Map) this.map.get("roominfo");
        if (info == null || !(info instanceof Map)) {
            if (this.roomEnterCallback.callback != null) {
                this.roomEnterCallback.callback.onRoomCountResult(null, false, this.errorCode);
            }
            return;
        }
        RoomInfo room = this.roomEnterCallback.chatManager.saveRoom(this.roomEnterCallback.context, new RoomInfo(info));
        if (this.roomEnterCallback.callback != null) {
            this.roomEnterCallback.callback.onRoomCountResult(room, true, this.errorCode);
        }
    }

    /**
     * The reload's outcome and error text are ignored; the room result depends only on the
     * original response.
     */
    @Override
    public void onReject(String error) {
        Map info = (Map) this.map.get("roominfo");
        if (info == null || !(info instanceof Map)) {
            if (this.roomEnterCallback.callback != null) {
                this.roomEnterCallback.callback.onRoomCountResult(null, false, this.errorCode);
            }
            return;
        }
        RoomInfo room = this.roomEnterCallback.chatManager.saveRoom(this.roomEnterCallback.context, new RoomInfo(info));
        if (this.roomEnterCallback.callback != null) {
            this.roomEnterCallback.callback.onRoomCountResult(room, true, this.errorCode);
        }
    }
}
