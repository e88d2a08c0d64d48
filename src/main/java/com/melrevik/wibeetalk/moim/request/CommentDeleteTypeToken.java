package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for a comment reply that carries user lists; the owner is held but never read
 * here.
 */
final class CommentDeleteTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {

	final PostCache owner;

	CommentDeleteTypeToken(PostCache postCache) {
		super();
		owner = postCache;
	}

}
