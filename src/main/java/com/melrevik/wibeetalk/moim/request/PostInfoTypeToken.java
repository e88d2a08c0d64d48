/*
 * Gson type token for a MoimAPIResponse<MoimAPIResponseData> reply, keeping the PostCache given at
 * construction in postManager.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

final class PostInfoTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {
    final PostCache postManager;

    PostInfoTypeToken(PostCache postCache) {
        this.postManager = postCache;
    }
}
