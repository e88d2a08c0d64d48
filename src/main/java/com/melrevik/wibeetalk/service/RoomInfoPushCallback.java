/*
 * Completes the unknown-room path of MessageArrivedRunnable: once room info has been requested, it
 * forwards the original chat map to the service.
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;

import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.RoomListener;

import java.util.Map;

final class RoomInfoPushCallback implements RoomListener {
    final MessageArrivedRunnable messageRunnable;
    final Context context;
    final Map chatMap;

    RoomInfoPushCallback(MessageArrivedRunnable messageArrivedRunnable, Context context, Map map) {
        this.messageRunnable = messageArrivedRunnable;
        this.context = context;
        this.chatMap = map;
    }

    /**
     * Forwards the map whether or not the request succeeded and whatever roomInfo is.
     */
    public final void onRoomResult(RoomInfo roomInfo, boolean success) {
        this.messageRunnable.callback.connectRunnable.service.onMessage(this.context, this.chatMap);
    }
}
