/*
 * Reports a parsed PC manage result to the optional PublicSetCallback. The result is true when ret
 * is true and false for a null response or a null or false ret, with the response passed either
 * way. A request failure passes false and null.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIPCMangeResponse;
import com.melrevik.wibeetalk.PublicSetCallback;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class PcMangeResultHandler extends GsonResponseHandler {
	final UserManager owner;
	final PublicSetCallback callback;

	PcMangeResultHandler(UserManager owner, Gson googleGson, Type pcMangeResultType, PublicSetCallback publicSetCallback) {
		super(googleGson, pcMangeResultType);
		this.owner = owner;
		this.callback = publicSetCallback;
	}

	@Override
	public final void onResponse(Object obj) {
		DontalkAPIPCMangeResponse response = (DontalkAPIPCMangeResponse) obj;
		// The null test on ret comes before booleanValue, so a missing ret is treated as failure
		// instead of raising an exception.
		if (response == null || response.ret == null || !response.ret.booleanValue()) {
			if (this.callback != null) {
				this.callback.onResponse(false, response);
			}
		} else if (this.callback != null) {
			this.callback.onResponse(true, response);
		}
	}

	@Override
	public final void onFailure(Throwable th, String str) {
		if (this.callback != null) {
			this.callback.onResponse(false, null);
		}
	}
}
