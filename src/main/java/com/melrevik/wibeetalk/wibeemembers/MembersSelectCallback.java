/*
 * Passes the outcome of the membersSelect request to a MembersResultListener: a non-null parsed
 * result reports true, and a null result or any failure reports false.
 */
package com.melrevik.wibeetalk.wibeemembers;

import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class MembersSelectCallback extends GsonResponseHandler {

	private final MembersResultListener listener;

	MembersSelectCallback(Gson gson, Type type, MembersResultListener listener) {
		super(gson, type);

		this.listener = listener;
	}

	@Override
	public void onResponse(Object object) {
		// The cast throws ClassCastException unless the parsed object is MembersAPIResponseData.
		MembersAPIResponseData response = (MembersAPIResponseData) object;

		if (listener != null) {
			if (response != null) {
				listener.onResult(true, response);
			} else {
				listener.onResult(false, response);
			}
		}

	}

	/**
	 * Failure details are dropped; the listener gets false and null.
	 */
	@Override
	public void onFailure(Throwable t, String detail) {
		if (listener != null) {
			listener.onResult(false, null);
		}
	}

}
