/*
 * Gson TypeToken for DontalkResponse<String>, keeping the String type argument available at
 * runtime for parsing.
 */
package com.melrevik.wibeetalk.store;

import com.google.gson.reflect.TypeToken;

final class StringResponseTypeToken extends TypeToken<DontalkResponse<String>> {
    final EmoticonStore repository;

    StringResponseTypeToken(EmoticonStore repository) {
        this.repository = repository;
    }
}
