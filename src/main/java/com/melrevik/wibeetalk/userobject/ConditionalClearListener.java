/*
 * Wraps a FriendActionCallback so that a successful friend action also removes the given user from
 * UserManager before the chained callback is told; failures pass straight through.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.FriendActionCallback;

final class ConditionalClearListener implements FriendActionCallback {
	final UserManager owner;
	final String userId;
	final Context context;
	final FriendActionCallback chainCallback;

	ConditionalClearListener(UserManager owner, String userId, Context context, FriendActionCallback friendActionCallback) {
		this.owner = owner;
		this.userId = userId;
		this.context = context;
		this.chainCallback = friendActionCallback;
	}

	@Override
	public final void onSuccess() {
		if (this.owner.hasCachedUser(this.userId)) {
			// deleteUser is given a null callback, so its own outcome is reported to no one here.
			this.owner.deleteUser(this.context, this.userId, null);
		}
		if (this.chainCallback != null) {
			this.chainCallback.onSuccess();
		}
	}

	@Override
	public final void onFailure() {
		if (this.chainCallback != null) {
			this.chainCallback.onFailure();
		}
	}
}
