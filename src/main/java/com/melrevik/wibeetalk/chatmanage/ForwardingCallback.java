/*
 * Passes a result and its map unchanged to a wrapped Callback. A null wrapped callback is
 * accepted, so a caller can pass no listener.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.api.Callback;

import java.util.Map;

class ForwardingCallback implements Callback {

    final Callback callback;
    final ChatRoomManager chatManager;

    ForwardingCallback(ChatRoomManager chatManager, Callback callback)
    {
        this.chatManager = chatManager;
        this.callback = callback;
    }

    public void onResult(boolean success, Map<String, Object> map) {
        if (callback != null) {
            callback.onResult(success, map);
        }
    }
}
