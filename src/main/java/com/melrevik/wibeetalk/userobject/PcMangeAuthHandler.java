/*
 * Maps a PC manage auth reply to the optional PublicSetCallback. The result is true only when ret
 * is true and an auth code came back, otherwise false with the parsed response.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIPCMangeResponse;
import com.melrevik.wibeetalk.PublicSetCallback;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class PcMangeAuthHandler extends GsonResponseHandler {
	final UserManager owner;
	final PublicSetCallback callback;

	PcMangeAuthHandler(UserManager owner, Gson googleGson, Type pcMangeAuthType, PublicSetCallback publicSetCallback) {
		super(googleGson, pcMangeAuthType);
		this.owner = owner;
		this.callback = publicSetCallback;
	}

	@Override
	public final void onResponse(Object obj) {
		DontalkAPIPCMangeResponse response = (DontalkAPIPCMangeResponse) obj;
		// Success also needs an auth code; for example, ret true with a null or empty authCode
		// still reports false.
		if (response == null || response.ret == null || !response.ret.booleanValue() || response.authCode == null || response.authCode.length() == 0) {
			if (this.callback != null) {
				this.callback.onResponse(false, response);
			}
		} else if (this.callback != null) {
			this.callback.onResponse(true, response);
		}
	}

	@Override
	public final void onFailure(Throwable th, String str) {
		// A failure reported through onFailure yields false with a null response.
		if (this.callback != null) {
			this.callback.onResponse(false, null);
		}
	}
}
