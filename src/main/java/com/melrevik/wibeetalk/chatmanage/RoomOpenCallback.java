/*
 * Turns the server reply to a room open request into a RoomInfo for the RoomListener. A null reply
 * fails at once. A non-empty removeUsers list shows a toast and refreshes users with a
 * RemovedUsersDialogCallback holding this object and the reply, and leaves the listener uncalled
 * here. In every other case the roominfo map is parsed, saved through the manager, and returned as
 * success.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.widget.Toast;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.Map;

final class RoomOpenCallback implements Callback {
    final RoomListener callback;
    final Context context;
    final ChatRoomManager chatManager;

    RoomOpenCallback(ChatRoomManager chatManager, RoomListener callback, Context context)
    {
        this.chatManager = chatManager;
        this.callback = callback;
        this.context = context;
    }

    /**
     * The success flag is ignored; only the map decides between failure and success.
     */
    public void onResult(boolean success, Map<String, Object> map)
    {
        if (map == null) {
            if (callback != null) {
                callback.onRoomResult(null, false);
            }
            return;
        }

        // The removed-users path is taken only when the list has at least one entry. An empty list
        // falls through to normal room parsing.
        if (map.get("removeUsers") != null) {
            ArrayList<Map<String, String>> removeUsers = (ArrayList)map.get("removeUsers");
            if (removeUsers.size() > 0) {
                Toast.makeText(context, context.getString(R.string.cantchat_invalid_user), Toast.LENGTH_SHORT).show();

                UserManager.getInstance().refreshUsers(context, new RemovedUsersDialogCallback(this, map));
            }
            else {
                // A missing roominfo entry reports failure with a null room, even though
                // removeUsers was present.
                Map<String, Object> roomMap = (Map<String, Object>)map.get("roominfo");
                if (roomMap == null || roomMap instanceof Map == false) {
                    if (callback != null) {
                        callback.onRoomResult(null, false);
                    }
                }
                else {
                    RoomInfo roomInfo = new RoomInfo((Map) roomMap);

                    // The listener receives the object saveRoom returns, not the freshly parsed
                    // one.
                    roomInfo = chatManager.saveRoom(context, roomInfo);

                    if (callback != null) {
                        callback.onRoomResult(roomInfo, true);
                    }
                }
            }
        }
        else {
            // With no removeUsers key, roominfo alone decides the result: absent means failure,
            // present means the room is saved and its saved result is reported.
            Map<String, Object> roomMap = (Map<String, Object>)map.get("roominfo");
            if (roomMap == null || roomMap instanceof Map == false) {
                if (callback != null) {
                    callback.onRoomResult(null, false);
                }
            }
            else {
                RoomInfo roomInfo = new RoomInfo((Map) roomMap);

                roomInfo = chatManager.saveRoom(context, roomInfo);

                if (callback != null) {
                    callback.onRoomResult(roomInfo, true);
                }
            }
        }
    }
}
