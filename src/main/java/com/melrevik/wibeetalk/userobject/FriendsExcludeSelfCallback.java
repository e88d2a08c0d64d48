/*
 * Forwards each friend-set response to the wrapped listener, then stores the friend list through
 * UserManager.saveFriends when the call succeeded with a non-empty list.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.AddFriendSetListener;

import java.util.List;

/**
 * Like AddFriendSetFriendsListCallback, but removes the user's own id before saving.
 */
final class FriendsExcludeSelfCallback implements AddFriendSetListener {
	final UserManager owner;
	final AddFriendSetListener callback;
	final Context context;

	FriendsExcludeSelfCallback(UserManager owner, AddFriendSetListener addFriendSetListener, Context context) {
		this.owner = owner;
		this.callback = addFriendSetListener;
		this.context = context;
	}

	@Override
	public final void onResponse(boolean success, DontalkAPIResponse response) {
		// The wrapped listener is called before the own id is removed, on success and failure
		// alike.
		if (this.callback != null) {
			this.callback.onResponse(success, response);
		}
		// Nothing is saved on failure, a false ret, or a missing or empty friend list.
		if (!(!success || response == null || !response.ret || response.myUserInfo == null || response.myUserInfo.getFriends() == null || response.myUserInfo.getFriends().size() <= 0)) {
			List<String> friends = response.myUserInfo.getFriends();
			// The user's own id is not kept in the friend list
			if (friends.contains(response.myUserInfo.useridx())) {
				friends.remove(response.myUserInfo.useridx());
			}
			// Saving still happens if removal empties the list; for example, a list holding only
			// the user's own id is saved as an empty list.
			this.owner.saveFriends(this.context, friends);
		}
	}
}
