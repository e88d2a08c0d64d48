package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * Type token for parsing the removal response; the stored cache is not read here.
 */
final class MoimUpdateTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {

    final MoimCache moimManager;

    MoimUpdateTypeToken(MoimCache moimManager) {
        this.moimManager = moimManager;
    }
}
