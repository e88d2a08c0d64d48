/*
 * Handles the reply to fetching a page of posts for a moim. With data, it syncs the moim's
 * drop-user records and caches the returned post list. It then passes the list that cachePosts
 * returns to the listener with -1. An error reply only reports the server code: this handler shows
 * no toast and removes nothing from the cache. A null decoded reply gives (true, null, 0) and a
 * failed request (false, null, 0).
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class PostListCallback extends GsonResponseHandler {
	PostListCallback(PostCache postManager, Gson gson, Type type,
			PostListResultCallback listener, Context context, long moimIdx) {
		super(gson, type);
		this.postManager = postManager;
		this.listener = listener;
		this.context = context;
		this.moimIdx = moimIdx;
	}

	@Override
	public void onResponse(Object data) {
		MoimAPIResponse<MoimAPIResponseData> response = (MoimAPIResponse<MoimAPIResponseData>) data;
		if (response == null) {
			if (listener != null)
				listener.onResult(true, null, 0);
			return;
		}
		if (response.data != null) {
			// The context is used here only for toUserIds, since this handler never shows a toast.
			if (response.data.userInfoList != null) {
				ArrayList<String> removedUserList = UserManager.getInstance()
						.toUserIds(context, response.data.userInfoList);
				MoimManagerHolder.manager.removeDropUsers(moimIdx,
						removedUserList);
			}
			if (response.data.dropUserInfoList != null)
				MoimManagerHolder.manager
						.putDropUsers(response.data.dropUserInfoList);
			// Stays null when postInfoList is absent, so a successful call can still report (true,
			// null, -1).
			ArrayList<Post> posts = null;
			if (response.data.postInfoList != null)
				posts = postManager.cachePosts(new ArrayList<Post>(
						response.data.postInfoList));
			if (listener != null)
				listener.onResult(true, posts, -1);
		} else {
			if (listener != null)
				listener.onResult(true, null, response.errorCode);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		if (listener != null)
			listener.onResult(false, null, 0);
	}

	final PostCache postManager;
	final PostListResultCallback listener;
	final Context context;
	final long moimIdx;
}
