/*
 * Handles the server reply to a friend sync. On success it merges the returned own-user info into
 * the manager's store and persists it, stamps newly added friends with the synced time, removes
 * each successfully synced name from the shared contact-name set, and then hands the success id
 * list to the listener. Any unsuccessful or failed reply calls the listener's onStart instead.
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

final class FriendSyncCallback extends GsonResponseHandler {

	final UserManager manager;
	final FriendListListener listener;
	final Context context;

	FriendSyncCallback(UserManager manager, Gson gson,
			Type responseType, FriendListListener listener,
			Context context) {
		super(gson, responseType);
		this.manager = manager;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public final void onResponse(Object response) {
		DontalkAPIResponse apiResponse = (DontalkAPIResponse) response;
		// A reply counts as success only when ret is non-null and true and myUserInfo is present;
		// ret is a boxed Boolean, so the null check must come before it is unboxed or a missing
		// ret would throw.
		if (apiResponse != null && apiResponse.ret != null && apiResponse.ret && apiResponse.myUserInfo != null) {
			manager.getMyInfoStore().putAll(context, apiResponse.myUserInfo, true);
			manager.persistMyInfo(context);

			if (apiResponse != null && apiResponse.myUserInfo.getNewFriends().size() > 0) {
				long now = PreferenceStore.getSyncedTime();
				// A synced time of zero or less skips stamping entirely, so new friends keep an
				// unset added time until a sync time exists.
				if (now > 0) {
					ArrayList<UserInfo> newFriendList = new ArrayList<UserInfo>();
					for (String useridx : apiResponse.myUserInfo.getNewFriends()) {
						UserInfo friend = manager.getUserInfo(context, useridx);
						// Only friends without a positive added time are stamped, so the first
						// stamp is kept; with now = 5000, a friend at 0 becomes 5000 and a friend
						// at 3000 stays 3000.
						if (friend.getFriendAddedTimeStamp() <= 0) {
							friend.setFriendAddedTimeStamp(now);
							newFriendList.add(friend);
						}
					}
					manager.saveUserInfoList(context, newFriendList);
				}
			}
			if(apiResponse != null && apiResponse.userSuccessList != null && apiResponse.userSuccessList.size() > 0) {
				for(String user : apiResponse.userSuccessList) {
					// Each name the server reports as synced is taken out of the shared set, so
					// the set keeps only names not yet reported.
					if(ContactSyncManager.getInstance().contactNames != null && 
							ContactSyncManager.getInstance().contactNames.size() > 0 && ContactSyncManager.getInstance().contactNames.contains(user)) {
						ContactSyncManager.getInstance().contactNames.remove(user);
					}
				}
			}
			
			// Fresh lists are built so the listener always gets a non-null list, even when the
			// reply has no success list.
			ArrayList<String> userSuccessList = new ArrayList<String>();
			ArrayList<String> userFailList = new ArrayList<String>();

			if(apiResponse != null) {
				if(apiResponse.userSuccessList != null) {
					userSuccessList.addAll(apiResponse.userSuccessList);
				}
				if(apiResponse.userFailList != null) {
					userFailList.addAll(apiResponse.userFailList);
				}
			}
			
			if (listener != null)
				listener.onFriendsLoaded(userSuccessList);
			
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
