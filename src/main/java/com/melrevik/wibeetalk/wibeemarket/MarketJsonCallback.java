/*
 * Adapts a Gson-based response handler to a MarketResultListener. A parsed response reaches the
 * listener as a MarketAPIResponseData, and any failure reaches it as null.
 */
package com.melrevik.wibeetalk.wibeemarket;

import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class MarketJsonCallback extends GsonResponseHandler {
	private final MarketApiClient owner;
	final MarketResultListener listener;

	MarketJsonCallback(MarketApiClient owner, Gson jsonGson, Type type,
			MarketResultListener listener) {
		super(jsonGson, type);
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void onResponse(Object responseObject) {
		// The cast throws ClassCastException if the parsed object is not a MarketAPIResponseData.
		MarketAPIResponseData marketAPIResponse = (MarketAPIResponseData) responseObject;

		if (this.listener != null) {
			this.listener.onResult(marketAPIResponse);
		}

	};

	@Override
	public final void onFailure(Throwable e, String rawJsonData) {
		if (this.listener != null) {
			this.listener.onResult(null);
		}
	}
}
