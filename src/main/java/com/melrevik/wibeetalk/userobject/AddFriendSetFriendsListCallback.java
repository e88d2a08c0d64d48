/*
 * Forwards each add-friend-set response to the wrapped listener, then stores the returned friend
 * id list through UserManager.saveFriends with the captured Context.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.AddFriendSetListener;

import java.util.List;

final class AddFriendSetFriendsListCallback implements AddFriendSetListener {
	final UserManager owner;
	final AddFriendSetListener callback;
	final Context context;

	AddFriendSetFriendsListCallback(UserManager owner, AddFriendSetListener addFriendSetListener, Context context) {
		this.owner = owner;
		this.callback = addFriendSetListener;
		this.context = context;
	}

	@Override
	public final void onResponse(boolean success, DontalkAPIResponse response) {
		// The wrapped listener is told first and on every outcome, including failure and a null
		// response.
		if (this.callback != null) {
			this.callback.onResponse(success, response);
		}
		// Friends are saved only on success with ret set and a non-empty friend list, so an empty
		// list leaves stored friends as they were.
		if (!(!success || response == null || !response.ret || response.myUserInfo == null || response.myUserInfo.getFriends() == null || response.myUserInfo.getFriends().size() <= 0)) {
			List<String> friends = response.myUserInfo.getFriends();
			this.owner.saveFriends(this.context, friends);
		}
	}
}
