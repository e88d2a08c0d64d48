package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for the emotion-list reply; the cache it holds is never read here.
 */
final class EmotionAddTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {
	EmotionAddTypeToken(PostCache postManager) {
		this.postManager = postManager;
	}
	
	final PostCache postManager;
}
