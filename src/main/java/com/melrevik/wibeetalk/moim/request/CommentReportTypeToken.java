package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for a comment index reply; the owner is held but never read here.
 */
final class CommentReportTypeToken extends TypeToken<MoimAPIResponse<MoimAPIResponseData>> {

	final PostCache owner;

	CommentReportTypeToken(PostCache postCache) {
		super();
		owner = postCache;
	}
}
