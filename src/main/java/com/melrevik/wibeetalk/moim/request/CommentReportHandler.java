/*
 * Reports the outcome of a comment report request through an IntCallback of (received, errorCode).
 * A positive comment index in the reply counts as success and yields -1. Otherwise the post is
 * removed from the PostCache on error code 2040008, an error toast is shown and the server's error
 * code is passed on. A null reply gives (true, 0) with no toast, and a failed request gives
 * (false, 0).
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class CommentReportHandler extends GsonResponseHandler {
	final IntCallback callback;
	final PostCache owner;
	final long postIdx;
	final Context context;


	CommentReportHandler(PostCache postCache, Gson gson, Type type, IntCallback listener, long postIdx, Context mContext) {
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
				callback.onResult(true, 0);
			}
			return;
		}
		
		if (apiRes.data != null && apiRes.data.commentIdx > 0) {
			if (callback != null) {
				callback.onResult(true, -1);
			}
			return;
		} 
		if (apiRes.errorCode == 2040008) {
			owner.removePostFromMoim(postIdx);
		}
		MoimErrorToast.showErrorToast(context, apiRes.errorCode, apiRes.detail);	
		if (callback != null) {
			callback.onResult(true, apiRes.errorCode);
		}

	}

	@Override
	public final void onFailure(Throwable e, String errorResponse) {
		if (callback != null) {
			callback.onResult(false, 0);
		}
	}
}
