/*
 * Handles the reply to a request for a post's emotion list. On success it syncs the moim's
 * drop-user records from the returned user lists, then hands the emotion list and page info to the
 * listener. On an error reply it shows a toast and reports nulls. The first listener argument is
 * false only from onFailure.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class EmotionListCallback extends GsonResponseHandler {
	EmotionListCallback(PostCache postManager, Gson gson, Type type,
			EmotionListResultCallback listener, Context context, long moimIdx,
			long postIdx) {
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
				listener.onResult(true, null, null);
			return;
		}
		if (response.data != null) {
			// User ids from userInfoList are cleared from the moim's drop records before
			// dropUserInfoList is stored, so the dropped entries in this reply are applied last.
			if (response.data.userInfoList != null) {
				ArrayList<String> removedUserList = UserManager.getInstance()
						.toUserIds(context, response.data.userInfoList);
				MoimManagerHolder.manager.removeDropUsers(moimIdx,
						removedUserList);
			}
			if (response.data.dropUserInfoList != null)
				MoimManagerHolder.manager
						.putDropUsers(response.data.dropUserInfoList);
			if (listener != null)
				listener.onResult(true, response.data.emotionInfoList, response.data.pageInfo);
		} else {
			// Error code 2040008 removes the post named by postIdx from the cache; any other code
			// only shows the toast.
			if (response.errorCode == 2040008) {
				postManager.removePostFromMoim(postIdx);
			}
			MoimErrorToast.showErrorToast(context, response.errorCode,
					response.detail);
			if (listener != null)
				listener.onResult(true, null, null);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		if (listener != null)
			listener.onResult(false, null, null);
	}

	final PostCache postManager;
	final EmotionListResultCallback listener;
	final Context context;
	final long moimIdx;
	final long postIdx;
}
