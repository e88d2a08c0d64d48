/*
 * Opens the account management screen for the logged-in user when posted by the JavaScript bridge,
 * and does nothing once the activity is destroyed or no user info is loaded.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;

import com.melrevik.wibeetalk.authentication.DontalkAccountManageActivity;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class AccountManageRedirectRunnable implements Runnable {

	final DontalkJsBridge host;

	AccountManageRedirectRunnable(final DontalkJsBridge host) {
		this.host = host;
	}

	@Override
	public final void run() {
		if (this.host.activity.destroyed)
			return;

		final UserInfo userInfo = UserManager.getInstance().getUserInfo();

		if (userInfo == null)
			return;

		// Only users whose member type is not 1 and whose id type is not 2 are sent there.
		if (userInfo.getMemberType() != 1 && userInfo.getIdType() != 2) {
			final Intent intent = new Intent(this.host.activity, DontalkAccountManageActivity.class);
			this.host.activity.startActivity(intent);
		}
	}

}
