/*
 * Starts the user-CI request from the handler unless the activity is destroyed, and
 * CheckUserCiCallback2 reports the answer to the page.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.userobject.UserManager;

final class CheckUserCiRunnable2 implements Runnable {

	final DontalkJsBridge host;

	CheckUserCiRunnable2(final DontalkJsBridge host) {
		this.host = host;
	}

	@Override
	public final void run() {
		if (this.host.activity.destroyed)
			return;

		UserManager.getInstance().requestUserCi(this.host.activity, new CheckUserCiCallback2(this));
	}

}
