/*
 * Handles the reply to registering a post as a notice. A reply with data updates the moim's
 * drop-user records using the moimIdx field. It caches the single returned post and, if present,
 * the whole returned post list, then gives the listener the single cached post with -1. An error
 * reply shows a toast and reports the server code, first removing the post at postIdx when the
 * code is 2040008. A null decoded reply yields (true, null, 0); a failed request yields (false,
 * null, 0).
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class NoticeRegisterHandler extends GsonResponseHandler {
	NoticeRegisterHandler(PostCache postManager, Gson gson, Type type,
			PostCallback listener, Context context, long moimIdx, long postIdx) {
		super(gson, type);
		this.postManager = postManager;
		this.listener = listener;
		this.context = context;
		this.moimIdx = moimIdx;
		this.postIdx = postIdx;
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
			if (response.data.userInfoList != null) {
				ArrayList<String> removedUserList = UserManager.getInstance()
						.toUserIds(context, response.data.userInfoList);
				MoimManagerHolder.manager.removeDropUsers(moimIdx,
						removedUserList);
			}
			if (response.data.dropUserInfoList != null)
				MoimManagerHolder.manager
						.putDropUsers(response.data.dropUserInfoList);
			// Stays null when the reply has no postInfo, even on success, so a listener must
			// handle (true, null, -1).
			Post post = null;
			if (response.data.postInfo != null)
				post = postManager.cachePost(response.data.postInfo);
			// The list is copied into a new ArrayList before cachePosts. Its result is not passed
			// on, so the listener sees only the single post from postInfo.
			if (response.data.postInfoList != null) {
				ArrayList<Post> posts = new ArrayList<Post>(
						response.data.postInfoList);
				postManager.cachePosts(posts);
			}
			if (listener != null)
				listener.onResult(true, post, -1);
		} else {
			if (response.errorCode == 2040008)
				postManager.removePostFromMoim(postIdx);
			MoimErrorToast.showErrorToast(context, response.errorCode,
					response.detail);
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
	final PostCallback listener;
	final Context context;
	final long moimIdx;
	final long postIdx;
}
