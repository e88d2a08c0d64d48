/*
 * Saves the user list from a successful reply and passes the ids returned by saveUserInfoList to
 * the listener. An unsuccessful reply passes the server msg to onFailure when there is one and
 * null otherwise; a network failure also passes null.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class UserInfoListCallback extends GsonResponseHandler {

	final UserManager manager;
	final UserIdListener listener;
	final Context context;

	UserInfoListCallback(UserManager manager, Gson gson, Type responseType,
			UserIdListener listener, Context context) {
		super(gson, responseType);
		this.manager = manager;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public final void onResponse(Object response) {
		DontalkAPIResponse apiResponse = (DontalkAPIResponse) response;
		// Success needs only ret to be true, not a non-empty list, so what saveUserInfoList
		// returns for a missing list decides what the listener receives.
		if (apiResponse != null && apiResponse.ret != null && apiResponse.ret) {
			ArrayList<String> useridList = manager.saveUserInfoList(context, apiResponse.userInfoList);
			if (listener != null)
				listener.onUserIdsResolved(useridList);
		} else {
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
