/*
 * Lets GsonResponseHandler handle each parsed response or failure first, then hands the result to
 * the optional ApiResultCallback: the response object on success and the Throwable on failure.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.ApiResultCallback;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class ResponseDelegateHandler extends GsonResponseHandler {
	final UserManager owner;
	final ApiResultCallback callback;

	ResponseDelegateHandler(UserManager owner, Gson googleGson, Type dontalkAPIResponse, ApiResultCallback subManagerCallback) {
		super(googleGson, dontalkAPIResponse);
		this.owner = owner;
		this.callback = subManagerCallback;
	}

	@Override
	public final void onResponse(Object dontalkAPIResponse) {
		DontalkAPIResponse response = (DontalkAPIResponse) dontalkAPIResponse;
		// The base handler runs first, and the response reaches onSuccess even when null or with a
		// false ret, so the callback must check it.
		super.onResponse(response);
		if (this.callback != null) {
			this.callback.onSuccess(response);
		}
	}

	@Override
	public final void onFailure(Throwable h, String str) {
		super.onFailure(h, str);
		if (this.callback != null) {
			// The message string is dropped; only the Throwable reaches onError.
			this.callback.onError(h);
		}
	}
}
