package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * Type token for parsing the removal lookup response; the stored cache is not read here.
 */
final class RecommendMoimsTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {

    final MoimCache moimManager;

    RecommendMoimsTypeToken(MoimCache moimManager) {
        this.moimManager = moimManager;
    }
}
