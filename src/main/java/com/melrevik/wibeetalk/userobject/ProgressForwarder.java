/*
 * FriendActionCallback that relays onSuccess and onFailure unchanged to a wrapped callback,
 * ignoring both when that callback is null.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.FriendActionCallback;

final class ProgressForwarder implements FriendActionCallback {
	/**
	 * Stored at construction but read by neither method.
	 */
	final UserManager owner;
	final FriendActionCallback callback;

	ProgressForwarder(UserManager owner, FriendActionCallback friendActionCallback) {
		this.owner = owner;
		this.callback = friendActionCallback;
	}

	@Override
	public final void onSuccess() {
		if (this.callback != null) {
			this.callback.onSuccess();
		}
	}

	@Override
	public final void onFailure() {
		if (this.callback != null) {
			this.callback.onFailure();
		}
	}
}
