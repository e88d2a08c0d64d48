/*
 * Captures the generic type MoimAPIResponse<MoimAPIResponseData> for Gson deserialization of moim
 * info replies, and keeps the MoimCache given to the constructor.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

final class MoimInfoTypeToken2 extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {
    final MoimCache manager;


    MoimInfoTypeToken2(MoimCache manager) {
        this.manager = manager;
    }
}
