/*
 * Handles the Gson-parsed reply to an e-ticket request. Only a reply whose code equals "success"
 * hands its contents to the optional listener. A null reply, a missing or different code, or a
 * request failure each ends in onError.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.domains.ETicketInfo;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class ETicketInfoResponseHandler extends GsonResponseHandler {

	final ETicketListener callback;
	final EmoticonStore store;

	ETicketInfoResponseHandler(EmoticonStore store, Gson gson,
			Type type, ETicketListener callback) {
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
				// The Type passed to the constructor must make contents an ETicketInfo, otherwise
				// this cast throws ClassCastException.
				callback.onTicketLoaded((ETicketInfo) response.contents);
			}
			return;
		}
		if (callback != null) {
			callback.onError();
		}
	}

	@Override
	public final void onFailure(Throwable throwable, String content) {
		super.onFailure(throwable, content);
		if (callback != null) {
			callback.onError();
		}
	}
}
