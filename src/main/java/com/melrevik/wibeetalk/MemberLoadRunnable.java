/*
 * Starts V3 authentication for target when the logged-in user's member type is 1. It returns early
 * when the activity is destroyed, no user info is loaded, or target is null.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class MemberLoadRunnable implements Runnable {

	final DontalkJsBridge host;

	final String target;

	MemberLoadRunnable(final DontalkJsBridge host, final String target) {
		this.host = host;
		this.target = target;
	}

	@Override
	public final void run() {
		if (this.host.activity.destroyed)
			return;

		final UserInfo userInfo = UserManager.getInstance().getUserInfo();

		if (userInfo == null)
			return;

		if (userInfo.getMemberType() == 1) {
			if (this.target == null)
				return;

			this.host.activity.startV3Authentication(this.target);
		}
	}

}
