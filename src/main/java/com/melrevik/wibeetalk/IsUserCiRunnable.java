/*
 * Starts a user CI request for the bridge's activity unless it has been destroyed, handing the
 * reply to IsUserCiCallback.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.userobject.UserManager;

final class IsUserCiRunnable implements Runnable {

	final DontalkJsBridge host;

	IsUserCiRunnable(final DontalkJsBridge host) {
		this.host = host;
	}

	@Override
	public final void run() {
		if (this.host.activity.destroyed)
			return;

		UserManager.getInstance().requestUserCi(this.host.activity, new IsUserCiCallback(this));
	}

}
