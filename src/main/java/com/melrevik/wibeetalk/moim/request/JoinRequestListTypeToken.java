package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * Type token for parsing a paged moim list response; the stored cache is not read here.
 */
final class JoinRequestListTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {

    final MoimCache moimManager;

    JoinRequestListTypeToken(MoimCache moimManager) {
        this.moimManager = moimManager;
    }
}
