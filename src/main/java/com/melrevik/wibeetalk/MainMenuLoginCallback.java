/*
 * Reacts to a login check for the bridge: accepting needs no action, while a rejection logs the
 * user out and returns to the main menu.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;

import com.melrevik.wibeetalk.userobject.UserManager;

final class MainMenuLoginCallback implements StringCallback {

	final DontalkJsBridge host;

	MainMenuLoginCallback(final DontalkJsBridge host) {
		this.host = host;
	}

	@Override
	public final void onAccept(final String result) {
		if (this.host.activity.destroyed) {
			return;
		}
	}

	@Override
	public final void onReject(final String result) {
		if (this.host.activity.destroyed) {
			return;
		}

		UserManager.getInstance().logout(this.host.activity, null);
		
		final Intent mainIntent = new Intent(this.host.activity, MainMenuActivity.class);
		// CLEAR_TOP brings an existing main menu to the front and removes the activities above it.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.host.activity.startActivity(mainIntent);
	}

}
