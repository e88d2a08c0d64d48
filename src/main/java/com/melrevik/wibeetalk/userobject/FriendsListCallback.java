/*
 * Passes the response to the wrapped ApiResponseCallback first; then, for a successful call whose
 * myUserInfo lists at least one friend, it saves that list through UserManager.saveFriends.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;

import java.util.List;

final class FriendsListCallback implements ApiResponseCallback {

	final UserManager manager;
	final ApiResponseCallback listener;
	final Context context;

	FriendsListCallback(UserManager manager,
			ApiResponseCallback listener, Context context) {
		this.manager = manager;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public final void onResponse(boolean success, DontalkAPIResponse response) {
		if (listener != null)
			listener.onResponse(success, response);
		
		// When the friend list is empty or missing, saveFriends is not called.
		if (success) {
			if (response != null && response.ret && response.myUserInfo != null && response.myUserInfo.getFriends() != null && response.myUserInfo.getFriends().size() > 0) {
				List<String> friends = response.myUserInfo.getFriends();
				manager.saveFriends(context, friends);
			}
		}
	}

}
