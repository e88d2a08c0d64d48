/*
 * Gson TypeToken that captures DontalkResponse<RecommendEmoticonInfo>, letting the generic
 * response parse with its contents typed.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.domains.RecommendEmoticonInfo;
import com.google.gson.reflect.TypeToken;

final class RecommendEmoticonTypeToken extends TypeToken<DontalkResponse<RecommendEmoticonInfo>> {
    final EmoticonStore repository;

    RecommendEmoticonTypeToken(EmoticonStore repository) {
        this.repository = repository;
    }
}
