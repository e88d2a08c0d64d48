/*
 * Turns a parsed MoimAPIResponse into a single MemberListsListener call, first passing any
 * moimInfo to MoimCache.updateMoimInfo. The success flag is false only from onFailure. The code is
 * -1 when data arrived, the server's errorCode when it did not, and 0 for a null response or a
 * failure.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class ManagerUpdateResultHandler
extends GsonResponseHandler {
	final MoimCache owner;
	final MemberListsListener callback;
	final Context context;

	ManagerUpdateResultHandler(MoimCache moimCache, Gson gson, Type type, MemberListsListener memberListsListener, Context context) {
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
		if(response.data == null) {
			MoimErrorToast.showErrorToast(context, response.errorCode, response.detail);
			if(callback != null)
				callback.onMemberListsResult(true, null, null, null, response.errorCode);
			return;
		}
		// The cache is updated before the listener is called.
		if(response.data.moimInfo != null)
			owner.updateMoimInfo(response.data.moimInfo);
		// The three lists are passed exactly as the response holds them, and any of them may be
		// null.
		if(callback != null)
			callback.onMemberListsResult(true, response.data.targetUserIdxList, response.data.successUserList, response.data.failUserList, -1);
	}

	@Override
	public final void onFailure(Throwable throwable, String s) {
		if(callback != null)
			callback.onMemberListsResult(false, null, null, null, 0);
	}
}
