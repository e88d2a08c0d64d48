/*
 * Handles a reply that carries own info, a user list and add-friend details for one named contact.
 * On success it merges and persists own info, saves the users and add-friend details, stamps new
 * friends, removes the name from the shared contact-name set and gives the saved ids to the
 * listener. Otherwise the server message, if there is one, goes to onFailure.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.prefs.ContactSyncManager;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class MyInfoSyncCallback extends GsonResponseHandler {

	final UserManager manager;
	final UserIdListener listener;
	final Context context;
	/**
	 * Contact name that is removed from ContactSyncManager's set once the reply succeeds.
	 */
	final String friendName;

	MyInfoSyncCallback(UserManager manager, Gson gson,
			Type responseType, UserIdListener listener,
			Context context, String friendName) {
		super(gson, responseType);
		this.manager = manager;
		this.listener = listener;
		this.context = context;
		this.friendName = friendName;
	}

	@Override
	public final void onResponse(Object response) {
		DontalkAPIResponse apiResponse = (DontalkAPIResponse) response;
		if (apiResponse != null && apiResponse.ret != null && apiResponse.ret && apiResponse.myUserInfo != null) {
			manager.getMyInfoStore().putAll(context, apiResponse.myUserInfo, true);
			manager.persistMyInfo(context);

			// The ids returned by this save are exactly what the listener receives at the end.
			ArrayList<String> useridList = manager.saveUserInfoList(context, apiResponse.userInfoList);
			manager.saveAddFriendInfo(context, apiResponse.addFriendInfo);

			if (apiResponse != null && apiResponse.myUserInfo.getNewFriends().size() > 0) {
				long now = PreferenceStore.getSyncedTime();
				// A synced time of zero or less skips stamping; only friends without a positive
				// added time get the current synced time.
				if (now > 0) {
					ArrayList<UserInfo> newFriendList = new ArrayList<UserInfo>();
					for (String useridx : apiResponse.myUserInfo.getNewFriends()) {
						UserInfo friend = manager.getUserInfo(context, useridx);
						if (friend.getFriendAddedTimeStamp() <= 0) {
							friend.setFriendAddedTimeStamp(now);
							newFriendList.add(friend);
						}
					}
					manager.saveUserInfoList(context, newFriendList);
				}
			}
			// Removal happens only on a successful reply, so after a failed request the name stays
			// in the set.
			if(ContactSyncManager.getInstance().contactNames != null && 
					ContactSyncManager.getInstance().contactNames.size() > 0 && ContactSyncManager.getInstance().contactNames.contains(friendName)) {
				ContactSyncManager.getInstance().contactNames.remove(friendName);
			}
			
			if (listener != null) {
				listener.onUserIdsResolved(useridList);
			}
		} else {
			if (listener != null) {
				// A server message is passed on when present; otherwise null is passed, the same
				// as for a network failure.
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
