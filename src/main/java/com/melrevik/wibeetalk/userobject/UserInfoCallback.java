/*
 * Handles a reply about a single user. When ret is true and a user is present, the manager updates
 * the stored user and the listener gets true with the whole reply; in every other case, including
 * a network failure, the listener gets false and null.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class UserInfoCallback extends GsonResponseHandler {

	final UserManager manager;
	final ApiResponseCallback listener;
	final Context context;

	UserInfoCallback(UserManager manager, Gson gson, Type responseType,
			ApiResponseCallback listener, Context context) {
		super(gson, responseType);
		this.manager = manager;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public final void onResponse(Object response) {
		DontalkAPIResponse apiResponse = (DontalkAPIResponse) response;
		// A reply with ret true but no userInfo is treated as a failure.
		if (apiResponse != null && apiResponse.ret != null && apiResponse.ret && apiResponse.userInfo != null) {
			manager.updateUserInfo(context, apiResponse.userInfo);
			if (listener != null)
				listener.onResponse(true, apiResponse);
		} else {
			if (listener != null)
				listener.onResponse(false, null);
		}
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		if (listener != null)
			listener.onResponse(false, null);
	}

}
