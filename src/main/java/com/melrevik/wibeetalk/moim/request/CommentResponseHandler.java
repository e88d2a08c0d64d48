/*
 * Turns the reply to a comment request into a CommentCallback call of (received, commentInfo,
 * errorCode). A reply whose data holds comment info succeeds with error code -1. Any other reply
 * removes the post from the PostCache on error code 2040008, shows an error toast and reports a
 * null comment with the server's code. A null reply gives (true, null, 0), and a failed request
 * gives false.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class CommentResponseHandler extends GsonResponseHandler {
	final CommentCallback callback;
	final PostCache owner;
	final long postIdx;
	final Context context;

	
	CommentResponseHandler(PostCache postCache, Gson gson, Type type, CommentCallback listener, long postIdx, Context mContext) {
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
				callback.onResult(true, null, 0);
			}
			return;
		}
		
		// Success depends only on comment info being present, so a reply with data but no comment
		// info takes the error path.
		if (apiRes.data != null && apiRes.data.commentInfo != null) {
			if (callback != null) {
				callback.onResult(true, apiRes.data.commentInfo, -1);
			}
			return;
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
	}
}
