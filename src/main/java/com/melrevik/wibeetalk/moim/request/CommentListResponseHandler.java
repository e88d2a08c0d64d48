/*
 * Handles a paged comment list reply for one post. It first applies any user info list through the
 * UserManager and hands the resulting user objects to removeDropUsers for this moim, and it passes
 * any drop-user list to putDropUsers. A non-null comment list is then sent to the
 * CommentListCallback with the page info and error code -1. Otherwise the post may be removed from
 * the cache on error code 2040008, an error toast is shown and the server's code is reported.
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

final class CommentListResponseHandler extends GsonResponseHandler {

	final long moimIdx;

	final CommentListCallback callback;

	final PostCache owner;

	final long postIdx;

	final Context context;

	CommentListResponseHandler(PostCache postCache, Gson gson, Type type, CommentListCallback listener, Context mContext, long moimIdx, long postIdx) {
		super(gson, type);
		owner = postCache;
		callback = listener;
		context = mContext;
		this.moimIdx = moimIdx;
		this.postIdx = postIdx;
	}

	@Override
	public final void onResponse(Object response) {
		ArrayList userObjList;
		MoimAPIResponse<MoimAPIResponseData> apiRes = (MoimAPIResponse<MoimAPIResponseData>) response;
		if (apiRes == null) {
			if (callback != null) {
				callback.onResult(true, null, null, 0);
			}
			return;
		}
		// The user updates run before the comment list check, so they take effect even when the
		// reply has no comments and ends in the error path.
		if (apiRes.data != null) {			
			if (apiRes.data.userInfoList != null) {
				userObjList = UserManager.getInstance().updateUserInfoList(context, apiRes.data.userInfoList);
		        MoimManagerHolder.manager.removeDropUsers(moimIdx, userObjList);

			}
			if (apiRes.data.dropUserInfoList != null) {
				MoimManagerHolder.manager.putDropUsers(apiRes.data.dropUserInfoList);
			}
			if (apiRes.data.commentInfoList != null) {
				if (callback != null) {
					callback.onResult(true, apiRes.data.commentInfoList, apiRes.data.pageInfo, -1);
				}
				return;
			} 
		}
		// Reached both when data is missing and when data has no comment list.
		if (apiRes.errorCode == 2040008) {
			owner.removePostFromMoim(postIdx);
		}
		MoimErrorToast.showErrorToast(context, apiRes.errorCode, apiRes.detail);
		if (callback != null) {
			callback.onResult(true, null, null, apiRes.errorCode);
		}
	}

	@Override
	public final void onFailure(Throwable e, String errorResponse) {
		// Only a failed request reports false, which lets the caller tell a transport failure from
		// an empty or erroneous reply.
		if (callback != null) {
			callback.onResult(false, null, null, 0);
		}
	}
}
