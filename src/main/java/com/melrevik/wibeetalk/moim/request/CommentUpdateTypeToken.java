package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for a single comment reply; the owner is held but never read here.
 */
final class CommentUpdateTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {

	final PostCache owner;

	CommentUpdateTypeToken(PostCache postCache) {
		super();
		owner = postCache;
	}
}
