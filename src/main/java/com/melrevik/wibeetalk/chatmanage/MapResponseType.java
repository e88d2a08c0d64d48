/*
 * TypeToken capturing Map<String, Object> so Gson can deserialize JSON objects into string-keyed
 * maps.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MapResponseType extends TypeToken<Map<String, Object>> {
    final ChatManager chatManager;

    MapResponseType(ChatManager chatManager) {
        this.chatManager = chatManager;
    }
}
