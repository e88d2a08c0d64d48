package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for the generic moim API response shape.
 */
final class MoimSettingUpdateTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {
	final MoimCache owner;

	MoimSettingUpdateTypeToken(MoimCache moimCache) {
		super();
		owner = moimCache;
	}
}
