package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * The subclass keeps the full generic type of MoimAPIResponse for Gson; the manager field is not
 * used for parsing.
 */
final class SharePostTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {
    final MoimCache manager;

    SharePostTypeToken(MoimCache moimManager) {
        this.manager = moimManager;
    }
}
