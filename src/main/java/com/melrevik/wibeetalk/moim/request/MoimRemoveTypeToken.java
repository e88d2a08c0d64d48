package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * A TypeToken subclass from Gson that preserves the MoimAPIResponse<MoimAPIResponseData> type for
 * runtime use and holds a MoimCache.
 */
final class MoimRemoveTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {

    final MoimCache moimManager;

    MoimRemoveTypeToken(MoimCache moimManager) {
        this.moimManager = moimManager;
    }
}
