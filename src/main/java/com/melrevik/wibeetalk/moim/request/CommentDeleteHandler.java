/*
 * Turns the reply to a comment delete request into a LongCallback call of (received, commentIdx,
 * errorCode). A positive comment index counts as success and is passed on with error code -1. Any
 * other reply removes the post from the PostCache on error code 2040008, shows an error toast and
 * reports -1L with the server's error code. A null reply reports -1L with code 0, and a failed
 * request reports false.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class CommentDeleteHandler extends GsonResponseHandler {
	final LongCallback callback;
	final PostCache owner;
	final long postIdx;
	final Context context;
	
	CommentDeleteHandler(PostCache postCache, Gson gson, Type type, LongCallback listener, long postIdx, Context mContext) {
		super(gson, type);
		owner = postCache;
		callback = listener;
		this.postIdx = postIdx;
		context = mContext;
	}

	@Override
	public final void onResponse(Object response) {
		MoimAPIResponse<MoimAPIResponseData> apiRes = (MoimAPIResponse<MoimAPIResponseData>) response;
		if (apiRes == null) {
			if (callback != null) {
				callback.onResult(true, -1L, 0);
			}
			return;
		}
		
		if (apiRes.data != null && apiRes.data.commentIdx > 0) {
			if (callback != null) {
				callback.onResult(true, apiRes.data.commentIdx, -1);
			}
			return;
		} 
		if (apiRes.errorCode == 2040008) {
			owner.removePostFromMoim(postIdx);
		}
		MoimErrorToast.showErrorToast(context, apiRes.errorCode, apiRes.detail);	
		if (callback != null) {
			callback.onResult(true, -1L, apiRes.errorCode);
		}

	}

	@Override
	public final void onFailure(Throwable e, String errorResponse) {
		if (callback != null) {
			callback.onResult(false, -1L, 0);
		}
	}
}
