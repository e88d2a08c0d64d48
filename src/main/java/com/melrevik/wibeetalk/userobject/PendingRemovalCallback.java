/*
 * After a successful friend action, removes the named friend if the manager still marks it pending
 * removal, then notifies the outer callback; failure is only forwarded.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.FriendActionCallback;

final class PendingRemovalCallback implements FriendActionCallback {

	final UserManager manager;
	final String name;
	final Context context;
	final FriendActionCallback callback;

	PendingRemovalCallback(UserManager manager, String name,
			Context context, FriendActionCallback callback) {
		this.manager = manager;
		this.name = name;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void onSuccess() {
		if (manager.isPendingRemoval(name)) {
			// null is given as the removal's callback, so that removal's outcome is not reported
			// anywhere.
			manager.removeFriend(context, name, null);
		}
		if (callback != null)
			callback.onSuccess();
	}

	@Override
	public final void onFailure() {
		if (callback != null)
			callback.onFailure();
	}

}
