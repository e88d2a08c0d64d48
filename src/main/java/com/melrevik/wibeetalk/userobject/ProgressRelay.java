/*
 * FriendActionCallback that passes onSuccess and onFailure straight to a wrapped callback, doing
 * nothing when none was given.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.FriendActionCallback;

final class ProgressRelay implements FriendActionCallback {
	/**
	 * Kept from the constructor, though neither callback method reads it.
	 */
	final UserManager owner;
	final FriendActionCallback callback;

	ProgressRelay(UserManager owner, FriendActionCallback friendActionCallback) {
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
