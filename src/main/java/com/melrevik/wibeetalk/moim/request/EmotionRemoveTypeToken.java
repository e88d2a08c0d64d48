package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for the emotion-info-result reply; the cache it holds is never read here.
 */
final class EmotionRemoveTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {
	EmotionRemoveTypeToken(PostCache postManager) {
		this.postManager = postManager;
	}
	
	final PostCache postManager;
}
