/*
 * Shows the activity's progress bar and then sends the user data through UserManager, with
 * SendUserDataCallback receiving the reply.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.userobject.UserManager;

final class SendUserDataRunnable implements Runnable {

	final UserDataJavascriptInterface host;

	SendUserDataRunnable(final UserDataJavascriptInterface host) {
		this.host = host;
	}

	@Override
	public final void run() {
		// The activity may be destroyed between posting and running.
		if (this.host.activity.isDestroyed()) {
			return;
		}
		// Shown before the request starts, so it is visible for the whole send.
		this.host.activity.progressBar.setVisibility(View.VISIBLE);

		UserManager.getInstance().sendUserData(this.host.activity, new SendUserDataCallback(this));
	}

}
