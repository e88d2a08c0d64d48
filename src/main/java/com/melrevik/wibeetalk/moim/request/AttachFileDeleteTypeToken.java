package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for a position list reply; the owner is held but never read here.
 */
final class AttachFileDeleteTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {

	final PostCache owner;

	AttachFileDeleteTypeToken(PostCache postCache) {
		super();
		owner = postCache;
	}
}
