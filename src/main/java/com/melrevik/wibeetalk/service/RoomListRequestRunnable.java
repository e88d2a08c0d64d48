/*
 * Runs after a successful MQTT connect to resynchronise rooms. When the client and the server
 * topic exist and the token is not null, it does four things. It sets skipUnreadAck on the
 * service, requests the room list from ChatManager with RoomSyncListener, publishes a room-list
 * request for the current user to the server topic and resets the reconnect backoff.
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;

import java.util.HashMap;

import org.eclipse.paho.client.mqttv3.IMqttToken;

final class RoomListRequestRunnable implements Runnable {
    final ConnectActionListener listener;
    final IMqttToken token;

    RoomListRequestRunnable(ConnectActionListener listener, IMqttToken iMqttToken) {
        this.listener = listener;
        this.token = iMqttToken;
    }

    public final void run() {
        if (this.listener.connectRunnable.service.mqttCallback != null && this.listener.connectRunnable.service.serverTopic != null) {
            if (this.token == null) {
                return;
            }
            DontalkService dontalkService = this.listener.connectRunnable.service;
            Context context = this.listener.connectRunnable.context;
            // The flag is set before the room request is issued.
            dontalkService.skipUnreadAck = true;
            ChatManager.getInstance(context).requestChatRooms(context, new RoomSyncListener(dontalkService, context));
            // Without a user or user index the publish is skipped, but the room request and the
            // backoff reset still happen.
            if (!(UserManager.getInstance().getUser() == null || UserManager.getInstance().getUser().useridx() == null)) {
                HashMap payload = new HashMap();
                payload.put("sender", UserManager.getInstance().getUser().useridx());
                payload.put("reqRoomListFlag", "True");
                // For user index "42" this gives JSON such as
                // {"reqRoomListFlag":"True","sender":"42"}, with field order following HashMap
                // iteration.
                String json = new Gson().toJson(payload);
                dontalkService.mqttCallback._publish(dontalkService.serverTopic, 0, json);
            }
            DontalkService.resetBackoff(context);
        }
    }
}
