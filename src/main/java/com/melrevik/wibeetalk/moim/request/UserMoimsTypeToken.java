package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * The subclass keeps the generic response type at runtime for Gson.
 */
final class UserMoimsTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {
    final MoimCache manager;

    UserMoimsTypeToken(MoimCache moimManager) {
        this.manager = moimManager;
    }
}
