/*
 * Captures the full generic type MoimAPIResponse<MoimAPIResponseData> through Gson's TypeToken
 * subclass pattern, so response handlers can deserialize into it.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

final class AlbumListTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {
    final MoimCache manager;

    AlbumListTypeToken(MoimCache moimManager) {
        this.manager = moimManager;
    }
}
