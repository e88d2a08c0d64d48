/*
 * Finishes opening a room after the user list was refreshed because the reply named removed users.
 * Accept and reject follow the same path: read the "roominfo" map from the original reply, save it
 * through chatManager.saveRoom and report the saved room. When that map is absent, failure is
 * reported instead. The string argument is ignored in both.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.StringCallback;

import java.util.Map;

final class RemovedUsersDialogCallback implements StringCallback {
    final RoomOpenCallback owner;
    final Map params;

    RemovedUsersDialogCallback(RoomOpenCallback owner, Map params)
    {
        this.owner = owner;
        this.params = params;
    }

    public void onAccept(String arg)
    {
        Map<String, Object> roomMap = (Map<String, Object>)params.get("roominfo");
        if (roomMap == null || roomMap instanceof Map == false) {
            if (owner.callback != null) {
                owner.callback.onRoomResult(null, false);
            }
        }
        else {
            RoomInfo roomInfo = new RoomInfo((Map) roomMap);
            // The listener receives the room returned by saveRoom, not the one built on the line
            // above.
            roomInfo = owner.chatManager.saveRoom(owner.context, roomInfo);

            if (owner.callback != null) {
                owner.callback.onRoomResult(roomInfo, true);
            }
        }
    }

    public void onReject(String arg)
    {
        Map<String, Object> roomMap = (Map<String, Object>)params.get("roominfo");
        if (roomMap == null || roomMap instanceof Map == false) {
            if (owner.callback != null) {
                owner.callback.onRoomResult(null, false);
            }
        }
        else {
            RoomInfo roomInfo = new RoomInfo((Map) roomMap);
            roomInfo = owner.chatManager.saveRoom(owner.context, roomInfo);

            if (owner.callback != null) {
                owner.callback.onRoomResult(roomInfo, true);
            }
        }
    }

}
