/*
 * Relays onSuccess and onFailure unchanged to the wrapped FriendActionCallback, so the code that
 * reports the result never has to check the listener for null itself.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.FriendActionCallback;

final class ForwardingCallback implements FriendActionCallback {

	final UserManager manager;
	final FriendActionCallback listener;

	ForwardingCallback(UserManager manager,
			FriendActionCallback listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void onSuccess() {
		if (listener != null)
			listener.onSuccess();
	}

	@Override
	public final void onFailure() {
		if (listener != null)
			listener.onFailure();
	}

}
