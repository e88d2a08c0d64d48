/*
 * Passes a Gson-parsed server reply to an optional StringPairListener as the reply's message and
 * its contents cast to String. A null reply, or a failed request, gives onResult two nulls.
 */
package com.melrevik.wibeetalk.store;

import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class DataResponseHandler extends GsonResponseHandler {

	final StringPairListener callback;
	final EmoticonStore store;

	DataResponseHandler(EmoticonStore store, Gson gson, Type type,
			StringPairListener callback) {
		super(gson, type);
		this.store = store;
		this.callback = callback;
	}

	@Override
	public final void onResponse(Object result) {
		DontalkResponse response = (DontalkResponse) result;
		if (response != null && response.code != null
				&& response.code.equals("success")) {

			if (callback != null) {
				callback.onError();
			}
			return;
		}
		if (callback != null) {
			if (response == null) {
				callback.onResult(null, null);
			} else {
				// Contents must hold a String here, or the cast throws ClassCastException.
				callback.onResult(response.message, (String) response.contents);
			}
		}

	}

	@Override
	public final void onFailure(Throwable throwable, String content) {
		// The base handler's failure handling runs before the listener is told.
		super.onFailure(throwable, content);
		if (callback != null) {
			callback.onResult(null, null);
		}
	}
}
