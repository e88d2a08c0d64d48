package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for moim user responses. The manager field is not used here.
 */
final class MoimLeaveTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {
    final MoimCache manager;


    MoimLeaveTypeToken(MoimCache manager) {
        this.manager = manager;
    }
}
