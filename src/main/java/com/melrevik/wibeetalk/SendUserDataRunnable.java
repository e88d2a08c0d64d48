/*
 * Shows the progress bar and starts the user data upload from the handler, and
 * SendUserDataCallback later hides the bar and handles the reply.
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
		this.host.activity.progressBar.setVisibility(View.VISIBLE);

		UserManager.getInstance().sendUserData(this.host.activity, new SendUserDataCallback(this));
	}

}
