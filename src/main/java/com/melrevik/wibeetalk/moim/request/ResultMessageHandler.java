/*
 * Reduces a generic result response to its message string for a StringResultListener. A null body
 * or a body without data yields null, while a transport failure yields a fixed error message. A
 * listener therefore cannot tell an empty reply from a success whose msg is null.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class ResultMessageHandler extends GsonResponseHandler {

    final StringResultListener callback;
    final MoimCache manager;

	ResultMessageHandler(MoimCache manager, Gson gson, Type type, StringResultListener callback) {
		super(gson, type);

        this.manager = manager;
		this.callback = callback;
	}

	@Override
	public final void onResponse(Object o) {
		MoimAPIResponse<MoimAPIResponseData> response = (MoimAPIResponse<MoimAPIResponseData>) o;
		if(response == null) {
			if(callback != null) {
				callback.onStringResult(null);
			}
			
			return;
		}

		if(callback != null) {
			// A body without data gives null; ret is read but not passed on.
			if(response.data == null) {
				callback.onStringResult(null);
				return;
			}
			Boolean ret = response.data.ret;
			callback.onStringResult(response.data.msg);
		}
		
	}

	@Override
	public final void onFailure(Throwable e, String data) {
		if(callback != null) {
			// Only this path gives the listener non-null text that did not come from the server.
			callback.onStringResult("오류가 발생했습니다.");
		}
	}
}
