/*
 * Subclasses Gson's TypeToken to capture the full generic type
 * MoimAPIResponse<MoimAPIResponseData> for deserializing replies, and holds a PostCache reference.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

final class CommentListTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {
	CommentListTypeToken(PostCache postManager) {
		this.postManager = postManager;
	}
	
	final PostCache postManager;
}
