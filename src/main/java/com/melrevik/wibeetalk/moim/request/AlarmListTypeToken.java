package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * Type token for parsing the moim list response; the stored cache is not read here.
 */
final class AlarmListTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {

    final MoimCache moimManager;

    AlarmListTypeToken(MoimCache moimManager) {
        this.moimManager = moimManager;
    }
}
