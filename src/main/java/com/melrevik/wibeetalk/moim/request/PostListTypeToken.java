/*
 * Gson type token for a MoimAPIResponse<MoimAPIResponseData> reply; the PostCache passed in is
 * kept in owner.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

final class PostListTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {

	final PostCache owner;

	PostListTypeToken(PostCache postCache) {
		super();
		owner = postCache;
	}
}
