/*
 * Receives the usable rooms after a send is confirmed. With none, it shows the cannot-share toast
 * and finishes the activity. Otherwise it sends to the first room only, and any other rooms in the
 * list are not used.
 */
package com.melrevik.wibeetalk;

import android.widget.Toast;

import java.util.ArrayList;

final class SendResultListener implements StringListCallback {
	final SendConfirmAction parent;
	SendResultListener(SendConfirmAction parent) {
		this.parent = parent;
	}

	@Override
	public void onUsersResult(ArrayList<String> users) {
		if (users == null || users.size() == 0) {
			Toast.makeText(parent.context, parent.activity.getString(R.string.cannot_share), Toast.LENGTH_LONG).show();
			parent.activity.finishAndNotify(parent.context);
			return;
		}
		parent.activity.sendToRoom(users.get(0));
	}
}
