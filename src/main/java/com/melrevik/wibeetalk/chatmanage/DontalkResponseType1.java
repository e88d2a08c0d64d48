/*
 * Gson TypeToken subclass capturing DontalkAPIResponse so the type is available at runtime for
 * deserialization.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class DontalkResponseType1 extends TypeToken<DontalkAPIResponse> {
    final ChatManager chatManager;

    DontalkResponseType1(ChatManager chatManager) {
        this.chatManager = chatManager;
    }
}
