package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for the generic response, needed because erasure hides MoimAPIResponseData at
 * runtime.
 */
final class InviteUsersTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {

    final MoimCache manager;

    InviteUsersTypeToken(MoimCache manager) {
        this.manager = manager;
    }
}
