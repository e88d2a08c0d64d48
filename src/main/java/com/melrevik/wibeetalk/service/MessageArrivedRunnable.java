/*
 * Handles one incoming MQTT payload by parsing the text into a map and routing it by its top-level
 * key. A "chat" entry goes to service.onMessage when it is for room 0 or for a room ChatManager
 * already knows. For an unknown room it first requests the room info, and RoomInfoPushCallback
 * continues from there. A "moim" entry causes the whole payload to be parsed as PushMessageInfo
 * and shown through showMoimPush.
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;

import com.melrevik.api.ApiClient;
import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.moim.domain.PushMessageInfo;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.lang.reflect.Type;
import java.util.Map;

final class MessageArrivedRunnable implements Runnable {
    final MqttConnectionCallback callback;
    final MqttMessage message;
    final String topic;

    MessageArrivedRunnable(MqttConnectionCallback callback, MqttMessage message, String topic) {
        this.callback = callback;
        this.message = message;
        this.topic = topic;
    }

    public final void run() {
        final Map map;

        final Context applicationContext = this.callback.connectRunnable.service.getApplicationContext();
        // The payload bytes are decoded with the platform default charset.
        String payload = new String(this.message.getPayload());
        Map<String, Object> parseMap = ApiClient.parseMap(payload);
        // An empty or "null" payload parses to null and is ignored.
        if (parseMap == null) {
            return;
        }
        // "chat" is checked first, so a payload carrying both keys is handled only as chat.
        if (parseMap.get("chat") != null) {
            map = (Map) parseMap.get("chat");
            // A chat entry without roomidx is ignored.
            if (map != null && map.get("roomidx") != null) {
                // Room index "0" skips the known-room lookup.
                if (map.get("roomidx").toString().equals("0")) {
                    this.callback.connectRunnable.service.onMessage(applicationContext, map);
                } else if (ChatManager.getInstance(applicationContext).getRoomByIdx(map.get("roomidx").toString()) != null) {
                    this.callback.connectRunnable.service.onMessage(applicationContext, map);
                } else if (!"roomInfo".equals(map.get(MessageContract.typeKey)) || map.get(MessageContract.badgeInfo) == null) {
                    ChatManager.getInstance(applicationContext).requestRoomInfo(applicationContext, map.get("roomidx").toString(), new RoomInfoPushCallback(this, applicationContext, map));
                }
            }
        } else if (parseMap.get("moim") != null) {
            Type type = new PushMessageInfoTypeToken(this).getType();
            // The full payload, not just the moim entry, is deserialised, using the generic type
            // captured by PushMessageInfoTypeToken.
            final PushMessageInfo pushMessageInfo = (PushMessageInfo) DontalkService.gson.fromJson(payload, type);
            if (pushMessageInfo != null) {
                this.callback.connectRunnable.service.showMoimPush(applicationContext, pushMessageInfo);
            }
        }
    }
}
