package com.melrevik.wibeetalk.prefs;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.userobject.UserIdListener;

import java.util.ArrayList;

/**
 * Hands the answer of UserManager.addFriend on to ContactSyncManager's callers: the id list comes
 * only on success, the server message (or null) only on failure.
 */
final class FriendAddRelay implements UserIdListener {
	final ResultCallback resultCallback;
	final FriendActionCallback actionCallback;

	FriendAddRelay(ResultCallback resultCallback, FriendActionCallback actionCallback) {
		this.resultCallback = resultCallback;
		this.actionCallback = actionCallback;
	}

	@Override
	public final void onFailure(String message) {
		if (resultCallback != null) {
			resultCallback.onResult(false);
		}
		if (actionCallback != null) {
			actionCallback.onFailure();
		}
	}

	@Override
	public final void onUserIdsResolved(ArrayList<String> userIds) {
		if (resultCallback != null) {
			resultCallback.onResult(true);
		}
		if (actionCallback != null) {
			actionCallback.onSuccess();
		}
	}
}
