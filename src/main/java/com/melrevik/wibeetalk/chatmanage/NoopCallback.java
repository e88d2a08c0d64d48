/*
 * Satisfies Callback while forwarding nothing. The constructor fixes callback to null, so onResult
 * always returns without doing anything.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.api.Callback;

import java.util.Map;

class NoopCallback implements Callback {

    final Callback callback;
    final ChatRoomManager chatManager;

    NoopCallback(ChatRoomManager chatManager)
    {
        this.chatManager = chatManager;
        this.callback = null;
    }

    public void onResult(boolean success, Map<String, Object> map)
    {
        if (callback != null) {
            callback.onResult(success, map);
        }
    }
}
