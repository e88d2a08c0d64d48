package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for the same generic response shape, kept separate for result calls.
 */
final class PostUserCheckedTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {

    final MoimCache manager;

    PostUserCheckedTypeToken(MoimCache manager) {
        this.manager = manager;
    }
}
