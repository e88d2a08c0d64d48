/*
 * Turns a parsed PC manage response into a PublicSetCallback result. It reports true with the
 * response when ret is true, otherwise false with whatever was parsed. A request failure reports
 * false with a null response.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIPCMangeResponse;
import com.melrevik.wibeetalk.PublicSetCallback;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class PcMangeResponseHandler extends GsonResponseHandler {
	final UserManager owner;
	final PublicSetCallback callback;

	PcMangeResponseHandler(UserManager owner, Gson googleGson, Type pcMangeResponseType, PublicSetCallback publicSetCallback) {
		super(googleGson, pcMangeResponseType);
		this.owner = owner;
		this.callback = publicSetCallback;
	}

	@Override
	public final void onResponse(Object obj) {
		DontalkAPIPCMangeResponse response = (DontalkAPIPCMangeResponse) obj;
		// A null ret is tested before booleanValue, so it counts as failure rather than throwing
		// on unboxing.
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
