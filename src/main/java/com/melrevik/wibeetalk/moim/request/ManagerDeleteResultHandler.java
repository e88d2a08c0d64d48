/*
 * Turns a parsed MoimAPIResponse into a single MemberListsListener call and keeps MoimCache's moim
 * info current along the way. The last argument is -1 on success, the server's errorCode when data
 * is missing, and 0 when nothing was parsed or the request failed.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

/**
 * Works the same way as ManagerUpdateResultHandler: it updates the cache with any moimInfo, then reports
 * the three user lists with code -1.
 */
final class ManagerDeleteResultHandler
extends GsonResponseHandler {
	/**
	 * Receives any moimInfo in the response through updateMoimInfo.
	 */
	final MoimCache owner;
	final MemberListsListener callback;
	final Context context;

	ManagerDeleteResultHandler(MoimCache moimCache, Gson gson, Type type, MemberListsListener memberListsListener, Context context) {
		super(gson, type);
		owner = moimCache;
		callback = memberListsListener;
		this.context = context;
	}

	@Override
	public final void onResponse(Object obj) {
		MoimAPIResponse<MoimAPIResponseData> response = (MoimAPIResponse<MoimAPIResponseData>) obj;
		if(response == null) {
			if(callback != null)
				callback.onMemberListsResult(true, null, null, null, 0);
			return;
		}
		// Without data there are no user lists, so a toast shows the server error and the lists
		// are reported as null along with that code.
		if(response.data == null) {
			MoimErrorToast.showErrorToast(context, response.errorCode, response.detail);
			if(callback != null)
				callback.onMemberListsResult(true, null, null, null, response.errorCode);
			return;
		}
		if(response.data.moimInfo != null)
			owner.updateMoimInfo(response.data.moimInfo);
		if(callback != null)
			callback.onMemberListsResult(true, response.data.targetUserIdxList, response.data.successUserList, response.data.failUserList, -1);
	}

	@Override
	public final void onFailure(Throwable throwable, String s) {
		// Failure reports false, null lists and code 0, with no toast.
		if(callback != null)
			callback.onMemberListsResult(false, null, null, null, 0);
	}
}
