/*
 * Captures the same DontalkResponse<String> type as StringResponseTypeToken, for Gson parsing.
 */
package com.melrevik.wibeetalk.store;

import com.google.gson.reflect.TypeToken;

final class StringResultTypeToken extends TypeToken<DontalkResponse<String>> {
    final EmoticonStore repository;

    StringResultTypeToken(EmoticonStore repository) {
        this.repository = repository;
    }
}
