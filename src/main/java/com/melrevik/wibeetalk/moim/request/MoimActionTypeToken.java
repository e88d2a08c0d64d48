package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;

/**
 * Anonymous TypeToken subclass that captures the generic type MoimAPIResponse of
 * MoimAPIResponseData for Gson parsing.
 */
final class MoimActionTypeToken extends
		com.google.gson.reflect.TypeToken<MoimAPIResponse<MoimAPIResponseData>> {
	final MoimCache moimCache;

	MoimActionTypeToken(MoimCache moimCache) {
		this.moimCache = moimCache;
	}
}
