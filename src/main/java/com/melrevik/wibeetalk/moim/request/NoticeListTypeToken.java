package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for the post-user reply; the cache it holds is never read here.
 */
final class NoticeListTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {
	NoticeListTypeToken(PostCache postManager) {
		this.postManager = postManager;
	}
	
	final PostCache postManager;
}
