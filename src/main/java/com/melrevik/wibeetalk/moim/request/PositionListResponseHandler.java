/*
 * Passes the position info list from a reply to a LocationListCallback as (received, list). No
 * cache update or toast happens here. A null reply, missing data or a missing list all give (true,
 * null), and only a failed request gives (false, null).
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class PositionListResponseHandler extends GsonResponseHandler {

	final LocationListCallback callback;

	final PostCache owner;

	PositionListResponseHandler(PostCache postCache, Gson gson, Type type, LocationListCallback listener) {
		super(gson, type);
		owner = postCache;
		callback = listener;
	}

	@Override
	public final void onResponse(Object response) {
		MoimAPIResponse<MoimAPIResponseData> apiRes = (MoimAPIResponse<MoimAPIResponseData>) response;
		if (apiRes == null) {
			if (callback != null) {
				callback.onResult(true, null);
			}
			return;
		}
		// When the data or the list is missing the callback gets a null list, and no error toast is
		// shown.
		if (apiRes != null && apiRes.data != null && apiRes.data.positionInfoList != null) {
			if (callback != null) {
				callback.onResult(true, apiRes.data.positionInfoList);
			}
		} else if (callback != null) {
			callback.onResult(true, null);
		} 
	}

	/**
	 * False here is the only signal that the request itself failed, rather than returning an empty
	 * result.
	 */
	@Override
	public final void onFailure(Throwable e, String errorResponse) {
		if (callback != null) {
			callback.onResult(false, null);
		}
	}
}
