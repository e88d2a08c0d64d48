/*
 * Receives the usable rooms after a share is confirmed. With none, it shows the cannot-share toast
 * and finishes the activity. Otherwise it passes every room in the list to sendToSelectedRooms.
 */
package com.melrevik.wibeetalk;

import android.widget.Toast;

import java.util.ArrayList;

final class ShareResultListener implements StringListCallback {
	final ShareConfirmAction parent;
	ShareResultListener(ShareConfirmAction parent) {
		this.parent = parent;
	}

	@Override
	public void onUsersResult(ArrayList<String> users) {
		if (users == null || users.size() == 0) {
			Toast.makeText(parent.context, parent.activity.getString(R.string.cannot_share), Toast.LENGTH_LONG).show();
			parent.activity.finishAndNotify(parent.context);
			return;
		}
		parent.activity.sendToSelectedRooms(users);
	}

}
