package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;

/**
 * Captures MoimAPIResponse of MoimAPIResponseData for parsing post list responses.
 */
final class PostUploadTypeToken extends
		com.google.gson.reflect.TypeToken<MoimAPIResponse<MoimAPIResponseData>> {
	final PostCache converter;

	PostUploadTypeToken(PostCache postCache) {
		converter = postCache;
	}
}
