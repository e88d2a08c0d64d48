package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for relation responses. The manager field is not used here.
 */
final class MoimDeleteTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {
    final MoimCache manager;


    MoimDeleteTypeToken(MoimCache manager) {
        this.manager = manager;
    }
}
