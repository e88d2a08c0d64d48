/*
 * Handles a reply holding a list of posts. The posts are copied into a new list and stored through
 * PostCache.cachePosts. The list that call returns is what the PagedPostListCallback receives,
 * with the page info and error code -1. A reply without data or without a post list shows an error
 * toast and reports the server's code, and this handler has no 2040008 branch that removes a post.
 * A null reply gives code 0, and a failed request gives false.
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
import java.util.ArrayList;

final class PostListResponseHandler extends GsonResponseHandler {

	final PagedPostListCallback callback;

	final PostCache owner;
	
	final Context context;

	PostListResponseHandler(PostCache postCache, Gson gson, Type type, PagedPostListCallback listener, Context mContext) {
		super(gson, type);
		owner = postCache;
		callback = listener;
		context = mContext;
	}

	@Override
	public final void onResponse(Object response) {
		ArrayList<Post> posts;
		MoimAPIResponse<MoimAPIResponseData> apiRes = (MoimAPIResponse<MoimAPIResponseData>) response;
		if (apiRes == null) {
			if (callback != null) {
				callback.onResult(true, null, null, 0);
			}
			return;
		}
		if (apiRes.data != null && apiRes.data.postInfoList != null) {
			// The callback gets the list returned by cachePosts, not the raw reply list.
			posts = owner.cachePosts(new ArrayList<Post>(apiRes.data.postInfoList));
			if (callback != null) {
				callback.onResult(true, posts, apiRes.data.pageInfo, -1);
			}
			return;
		} 		
		MoimErrorToast.showErrorToast(context, apiRes.errorCode, apiRes.detail);	
		if (callback != null) {
			callback.onResult(true, null, null, apiRes.errorCode);
		}
	}

	@Override
	public final void onFailure(Throwable e, String errorResponse) {
		if (callback != null) {
			callback.onResult(false, null, null, 0);
		}
	}
}
