/*
 * Hands the response to the wrapped listener, then passes myUserInfo's friends to saveFriends
 * whenever myUserInfo exists.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;

final class FriendsUpdateCallback implements ApiResponseCallback {

	final UserManager manager;
	final ApiResponseCallback listener;
	final Context context;

	FriendsUpdateCallback(UserManager manager, ApiResponseCallback listener,
			Context context) {
		this.manager = manager;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public final void onResponse(boolean success, DontalkAPIResponse response) {
		if (listener != null)
			listener.onResponse(success, response);
		
		// The call runs even when success is false, as long as a response with myUserInfo came
		// back.
		if (response != null && response.myUserInfo != null)
			manager.saveFriends(context, response.myUserInfo.getFriends());
	}

}
