/*
 * Handles the reply to changing the user's emotion on a post, decoded by Gson into a
 * MoimAPIResponse. Success needs both data and emotionInfo. The emotion then replaces the one on
 * the post in the shared PostManagerHolder cache, if that post is cached, and goes to the listener
 * with -1. Any other reply shows a toast for the server error and reports its code, and only code
 * 2040008 also removes the post from the postManager cache.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

/**
 * Same handling as EmotionAddHandler: stores the user's emotion on the cached post and
 * reports it.
 */
final class EmotionUpdateHandler extends GsonResponseHandler {
	EmotionUpdateHandler(PostCache postManager, Gson gson, Type type,
			EmotionCallback listener, long postIdx, Context context) {
		super(gson, type);
		this.postManager = postManager;
		this.listener = listener;
		this.postIdx = postIdx;
		this.context = context;
	}

	@Override
	public void onResponse(Object data) {
		MoimAPIResponse<MoimAPIResponseData> response = (MoimAPIResponse<MoimAPIResponseData>) data;
		// A reply that decoded to null still counts as received. It reports no emotion and code 0,
		// the same values onFailure uses apart from the first flag.
		if (response == null) {
			if (listener != null)
				listener.onResult(true, null, 0);
			return;
		}
		if (response.data != null && response.data.emotionInfo != null) {
			Post cachedPost = PostManagerHolder.postCache.getPost(postIdx);
			if (cachedPost != null)
				cachedPost.setMyEmotionInfo(response.data.emotionInfo);
			if (listener != null)
				listener.onResult(true, response.data.emotionInfo, -1);
		} else {
			if (response.errorCode == 2040008) {
				postManager.removePostFromMoim(postIdx);
			}
			MoimErrorToast.showErrorToast(context, response.errorCode,
					response.detail);
			if (listener != null)
				listener.onResult(true, null, response.errorCode);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// Reaching here means no reply was decoded, so the first argument is false and the code is
		// 0.
		if (listener != null)
			listener.onResult(false, null, 0);
	}

	final PostCache postManager;
	final EmotionCallback listener;
	final long postIdx;
	final Context context;
}
