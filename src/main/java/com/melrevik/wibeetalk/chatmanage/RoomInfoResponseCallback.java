/*
 * Handles a room-info reply parsed into a Map. When ret is true and roominfo is present, it builds
 * a RoomInfo, stores it through ChatManager.saveRoom and passes the saved room with true to the
 * RoomListener. Every other outcome, request failures included, gives the listener null and false.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.RoomInfo;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.Map;

final class RoomInfoResponseCallback extends GsonResponseHandler {
    final RoomListener callback;
    final Context context;
    final ChatManager chatManager;

    RoomInfoResponseCallback(ChatManager chatManager, Gson gson, Type type, RoomListener callback, Context context) {
        super(gson, type);
        this.chatManager = chatManager;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResponse(Object map) {
        Map map2 = (Map) map;
        // A missing ret key fails here before Global.Boolean reads the value.
        if (map2 == null || map2.get("ret") == null || !Global.Boolean(map2.get("ret"))) {
            if (this.callback != null) {
                this.callback.onRoomResult(null, false);
            }
            return;
        }
        // The same variable is reused for the nested roominfo map; a missing key ends with null
        // and false.
        map2 = (Map) map2.get("roominfo");
        if (map2 == null || !(map2 instanceof Map)) {
            if (this.callback != null) {
                this.callback.onRoomResult(null, false);
            }
            return;
        }
        RoomInfo room = this.chatManager.saveRoom(this.context, new RoomInfo(map2));
        if (this.callback != null) {
            this.callback.onRoomResult(room, true);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        if (this.callback != null) {
            this.callback.onRoomResult(null, false);
        }
    }
}
