/*
 * Saves the users from a successful reply and gives the listener the ids that saveUserInfoList
 * returns. When ret is false or missing, the server msg goes to onFailure if present and null
 * otherwise; a network failure also passes null.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class UserListCallback extends GsonResponseHandler {

	final UserManager manager;
	final UserIdListener listener;
	final Context context;

	UserListCallback(UserManager manager, Gson gson, Type responseType,
			UserIdListener listener, Context context) {
		super(gson, responseType);
		this.manager = manager;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public final void onResponse(Object response) {
		DontalkAPIResponse apiResponse = (DontalkAPIResponse) response;
		// Only ret is checked here, so a successful reply with a null user list is still passed to
		// saveUserInfoList.
		if (apiResponse != null && apiResponse.ret != null && apiResponse.ret) {
			ArrayList<String> useridList = manager.saveUserInfoList(context, apiResponse.userInfoList);
			if (listener != null)
				listener.onUserIdsResolved(useridList);
		} else {
			// A null listener means the result is dropped silently, though the users above are
			// still saved on success.
			if (listener != null) {
				if (apiResponse != null && apiResponse.msg != null) {
					listener.onFailure(apiResponse.msg);
				} else {
					listener.onFailure(null);
				}
			}
		}
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		if (listener != null)
			listener.onFailure(null);
	}

}
