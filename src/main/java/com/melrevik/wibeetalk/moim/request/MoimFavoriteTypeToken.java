package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for the moim list response. The manager field is not used here.
 */
final class MoimFavoriteTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {
    final MoimCache manager;


    MoimFavoriteTypeToken(MoimCache manager) {
        this.manager = manager;
    }
}
