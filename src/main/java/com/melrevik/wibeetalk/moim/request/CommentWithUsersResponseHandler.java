/*
 * Handles a reply that carries a single comment together with user data. Any user info list is
 * applied through the UserManager, and the returned user objects go to removeDropUsers for this
 * moim. Any drop-user list goes to putDropUsers. A present comment info is then passed to the
 * CommentCallback with error code -1. Otherwise the post may be removed on error code 2040008, an
 * error toast is shown and the server's code is reported.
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

final class CommentWithUsersResponseHandler extends GsonResponseHandler {
 
	final long moimIdx;

	final CommentCallback callback;
	final PostCache owner;
	final Context context;

	final long postIdx;

	CommentWithUsersResponseHandler(PostCache postCache, Gson gson, Type type, CommentCallback listener, Context mContext, long moimIdx, long postIdx) {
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
				callback.onResult(true, null, 0);
			}
			return;
		}
		// The user lists are applied before the comment check, so they take effect even when the
		// reply ends in the error path.
		if (apiRes.data != null) {			
			if (apiRes.data.userInfoList != null) {
				userObjList = UserManager.getInstance().updateUserInfoList(context,apiRes.data.userInfoList);
		        MoimManagerHolder.manager.removeDropUsers(moimIdx, userObjList);

			}
			if (apiRes.data.dropUserInfoList != null) {
				MoimManagerHolder.manager.putDropUsers(apiRes.data.dropUserInfoList);
			}
			// A reply with data but no comment info falls through to the error toast below.
			if (apiRes.data.commentInfo != null) {
				if (callback != null) {
					callback.onResult(true, apiRes.data.commentInfo, -1);
				}
				return;
			} 
		}
		if (apiRes.errorCode == 2040008) {
			owner.removePostFromMoim(postIdx);
		}
		MoimErrorToast.showErrorToast(context, apiRes.errorCode, apiRes.detail);	
		if (callback != null) {
			callback.onResult(true, null, apiRes.errorCode);
		}

	}

	@Override
	public final void onFailure(Throwable e, String errorResponse) {
		if (callback != null) {
			callback.onResult(false, null, 0);
		}
	}}
