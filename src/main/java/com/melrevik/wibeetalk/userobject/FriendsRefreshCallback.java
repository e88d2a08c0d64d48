/*
 * Forwards the response to the wrapped listener, then saves myUserInfo's friend list whenever
 * myUserInfo is present.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;

final class FriendsRefreshCallback implements ApiResponseCallback {

	final UserManager manager;
	final ApiResponseCallback listener;
	final Context context;

	FriendsRefreshCallback(UserManager manager,
			ApiResponseCallback listener, Context context) {
		this.manager = manager;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public final void onResponse(boolean success, DontalkAPIResponse response) {
		if (listener != null)
			listener.onResponse(success, response);
		
		// Neither the success flag, ret nor list size is checked, so an empty or null list also
		// goes to saveFriends.
		if (response != null && response.myUserInfo != null)
			manager.saveFriends(context, response.myUserInfo.getFriends());
		
	}

}
