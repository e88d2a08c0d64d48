package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for the refresh response. The manager field is not used here.
 */
final class MoimBackupTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {
    final MoimCache manager;


    MoimBackupTypeToken(MoimCache manager) {
        this.manager = manager;
    }
}
