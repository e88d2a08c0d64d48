/*
 * Gson TypeToken for DontalkAPIResponse, exposing the type needed to deserialize a server reply
 * into it.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class DontalkResponseType3 extends TypeToken<DontalkAPIResponse> {
    final ChatManager chatManager;

    DontalkResponseType3(ChatManager chatManager) {
        this.chatManager = chatManager;
    }
}
