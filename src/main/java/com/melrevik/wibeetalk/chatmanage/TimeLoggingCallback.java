/*
 * On a successful result, stores the reply's "time" value as the last date. It then always
 * forwards the result to an optional wrapped callback.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

import java.util.Map;

class TimeLoggingCallback implements Callback {

    final Callback callback;
    final ChatRoomManager chatManager;

    TimeLoggingCallback(ChatRoomManager chatManager, Callback callback)
    {
        this.chatManager = chatManager;
        this.callback = callback;
    }

    public void onResult(boolean success, Map<String, Object> map)
    {
        if (success) {
            if (map == null) {
                // NOP
            }
            else {
                if (map.get("time") != null) {
                    // String.valueOf accepts any type, so a numeric 12345 is stored as "12345".
                    String time = String.valueOf(map.get("time"));
                    PreferenceStore.setLastDate(time);
                }
            }
        }
        // Forwarding also happens for failures, and it comes after the date is saved.
        if (callback != null) {
            callback.onResult(success, map);
        }
    }
}
