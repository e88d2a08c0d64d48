/*
 * Handles the Map reply to a room-enter request. It reads errorCode once. If removeUsers is
 * non-empty, it shows a toast and reloads users through UserManager, handing the rest to
 * RoomEnterErrorCallback. Otherwise the roominfo map becomes a RoomInfo, is stored through
 * ChatManager.saveRoom, and goes to the RoomCountListener along with the errorCode value.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.widget.Toast;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.Map;

final class RoomEnterCallback implements com.melrevik.api.Callback {
    final RoomCountListener callback;
    final Context context;
    final ChatManager chatManager;

    RoomEnterCallback(ChatManager chatManager, RoomCountListener callback, Context context) {
        this.chatManager = chatManager;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResult(boolean result, Map<String, Object> response) {
        // The boolean result is never consulted; only a null map is treated as failure, and it is
        // reported with 0.
        if (response == null) {
            if (this.callback != null) {
                this.callback.onRoomCountResult(null, false, 0);
            }
            return;
        }
        // The code is read once, so every later outcome passes the same value as the listener's
        // third argument.
        int countValue = Global.Int(response.get("errorCode"));
        if (response.get("removeUsers") != null) {
            // A non-empty list stops this path without calling the listener.
            // RoomEnterErrorCallback receives this object, the response and the read value.
            if (((ArrayList) response.get("removeUsers")).size() > 0) {
                Toast.makeText(this.context, this.context.getString(R.string.cantchat_invalid_user), Toast.LENGTH_SHORT).show();
                UserManager.getInstance().loadUser(this.context, new RoomEnterErrorCallback(this, response, countValue));
                return;
            }
            Map info = (Map) response.get("roominfo");
            if (info == null || !(info instanceof Map)) {
                if (this.callback != null) {
                    this.callback.onRoomCountResult(null, false, countValue);
                }
                return;
            }
            // The listener gets the RoomInfo returned by saveRoom, not the freshly built one.
            RoomInfo room = this.chatManager.saveRoom(this.context, new RoomInfo(info));
            if (this.callback != null) {
                this.callback.onRoomCountResult(room, true, countValue);
            }
            return;
        }
        Map info = (Map) response.get("roominfo");
        if (info == null || !(info instanceof Map)) {
            if (this.callback != null) {
                this.callback.onRoomCountResult(null, false, countValue);
            }
            return;
        }
        RoomInfo room = this.chatManager.saveRoom(this.context, new RoomInfo(info));
        if (this.callback != null) {
            this.callback.onRoomCountResult(room, true, countValue);
        }
    }
}
