/*
 * Saves one page of users from a successful reply and passes their ids, together with the server's
 * hasNextPage flag, to the listener; an unsuccessful reply or a failed call calls onStart instead.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class PagedUserListCallback extends GsonResponseHandler {

	final UserManager manager;
	final FriendListUpdateListener listener;
	final Context context;

	PagedUserListCallback(UserManager manager, Gson gson, Type responseType,
			FriendListUpdateListener listener, Context context) {
		super(gson, responseType);
		this.manager = manager;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public final void onResponse(Object response) {
		DontalkAPIResponse apiResponse = (DontalkAPIResponse) response;
		// Unlike the sync handlers, success here needs only ret to be true, and myUserInfo is not
		// checked.
		if (apiResponse != null && apiResponse.ret != null && apiResponse.ret) {
			ArrayList<String> useridList = manager.saveUserInfoList(context, apiResponse.userInfoList);
			if (listener != null)
				listener.onFriendsUpdated(useridList, apiResponse.hasNextPage);
		} else {
			if (listener != null)
				listener.onStart();
		}
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		if (listener != null)
			listener.onStart();
	}

}
