/*
 * Gson TypeToken subclass that records MoimAPIResponse<MoimAPIResponseData> as a parameterized
 * runtime Type; it also stores a PostCache reference.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

final class PostResponseTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {
    final PostCache postManager;

    PostResponseTypeToken(PostCache postCache) {
        this.postManager = postCache;
    }
}
