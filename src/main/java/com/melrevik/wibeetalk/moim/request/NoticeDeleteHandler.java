/*
 * Handles the reply to deleting a notice. A reply with data caches any returned post and clears
 * the listed users from that post's moim drop records. It then stores the dropped users and hands
 * the cached post, or null, to the listener with -1. An error reply shows a toast and reports the
 * server code, and code 2040008 also calls removePostFromMoim with this handler's moimIdx.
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

final class NoticeDeleteHandler extends GsonResponseHandler {
	NoticeDeleteHandler(PostCache postManager, Gson gson, Type type,
			PostCallback listener, Context context, long moimIdx) {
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
			Post post = null;
			// The post is cached before the user lists are handled, because the drop-record update
			// takes its moim index from the cached post rather than from the moimIdx field.
			if (response.data.postInfo != null)
				post = postManager.cachePost(response.data.postInfo);
			if (response.data.userInfoList != null) {
				ArrayList<String> removedUserList = UserManager.getInstance()
						.toUserIds(context, response.data.userInfoList);
				// With no postInfo in the reply, post stays null: userInfoList is still converted,
				// but no drop records are cleared.
				if (post != null)
					MoimManagerHolder.manager.removeDropUsers(post.getMoimIdx(), removedUserList);
			}
			if (response.data.dropUserInfoList != null)
				MoimManagerHolder.manager
						.putDropUsers(response.data.dropUserInfoList);
			if (listener != null)
				listener.onResult(true, post, -1);
		} else {
			if (response.errorCode == 2040008)
				postManager.removePostFromMoim(moimIdx);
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
}
