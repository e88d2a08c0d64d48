/*
 * Parses a moim info response for MoimCache and reports the result to a MoimInfoListener. A
 * response that carries moim info is merged into the cache, and the listener receives the object
 * the cache returns. Every other case reports null info.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class MoimInfoHandler extends GsonResponseHandler {
	final MoimCache owner;
	final MoimInfoListener callback;
	final Context context;

	@Override
	public final void onResponse(Object obj) {
		MoimAPIResponse<MoimAPIResponseData> response = (MoimAPIResponse<MoimAPIResponseData>) obj;
		if (response == null) {
			if (callback != null)
				callback.onMoimInfoResult(true, null, 0);
			return;
		} else if (response.data == null
				|| response.data.moimInfo == null) {
			MoimErrorToast.showErrorToast(context, response.errorCode,
					response.detail);
			if (callback != null)
				callback.onMoimInfoResult(true, null, response.errorCode);
			return;
		} else {
			// The listener gets the object that updateMoimInfo returns, not the parsed one,
			// together with code -1.
			MoimInfo moimInfo = owner.updateMoimInfo(response.data.moimInfo);
			if (callback != null)
				callback.onMoimInfoResult(true, moimInfo, -1);
			return;
		}
	}

	@Override
	public final void onFailure(Throwable throwable, String s) {
		if (callback != null)
			callback.onMoimInfoResult(false, null, 0);
	}

	MoimInfoHandler(MoimCache moimCache,
			Gson gson, Type type,
			MoimInfoListener moimInfoListener, Context context) {
		super(gson, type);
		owner = moimCache;
		callback = moimInfoListener;
		this.context = context;
	}
}
