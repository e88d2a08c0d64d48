package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;

/**
 * Captures MoimAPIResponse of MoimAPIResponseData for parsing post list responses.
 */
final class PostUploadTypeToken extends
		com.google.gson.reflect.TypeToken<MoimAPIResponse<MoimAPIResponseData>> {
	final PostCache postCache;

	PostUploadTypeToken(PostCache postCache) {
		this.postCache = postCache;
	}
}
