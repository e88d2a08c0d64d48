/*
 * A Gson TypeToken subclass that captures MoimAPIResponse<MoimAPIResponseData>, so getType()
 * yields the full generic type for decoding. It also keeps a PostCache.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;

final class PostTypeToken extends
		com.google.gson.reflect.TypeToken<MoimAPIResponse<MoimAPIResponseData>> {
	final PostCache postCache;

	PostTypeToken(PostCache postCache) {
		this.postCache = postCache;
	}
}
