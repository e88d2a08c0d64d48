/*
 * Handles the server reply to a post submission. The returned post is stored through PostCache and
 * passed to a PostCallback. A failure reports success false with code 0. Any decoded reply reports
 * success true with code -1.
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

final class PostUploadResponseHandler extends GsonResponseHandler {
	final PostCache postCache;
    final Context context;
    final PostCallback listener;

	/**
	 * The Gson and Type go to the superclass, which turns the raw response into the object given
	 * to onResponse.
	 */
	PostUploadResponseHandler(PostCache postCache,
			Gson gson, Type type,
			PostCallback callback, Context context) {
		super(gson, type);
		this.postCache = postCache;
		listener = callback;
		this.context = context;
	}

	@Override
	public final void onFailure(Throwable paramThrowable,
			String paramString) {
		if (listener != null) {
            listener.onResult(false, null,
					0);
		}
	}

	@Override
	public final void onResponse(Object paramObject) {
		MoimAPIResponse<MoimAPIResponseData> data = (MoimAPIResponse<MoimAPIResponseData>) paramObject;
		
		// A null decoded body counts as success, with no post.
		if (data == null) {
	        if (listener != null) {
	        	listener.onResult(true, null, -1);
	        }
		} else {
			Post post = null;
			if (data.data != null && data.data.postInfo != null) {
				// The listener receives cachePost's return value, not the raw postInfo.
				post = postCache.cachePost(data.data
						.postInfo);
			}
			// The toast call runs for every non-null reply, using its errorCode and detail.
			// Success is still reported as true, so callers must check whether post is null.
			MoimErrorToast.showErrorToast(context, data.errorCode, data.detail);
	        if (listener != null) {
	        	listener.onResult(true, post, -1);
	        }
		}
	}
}
