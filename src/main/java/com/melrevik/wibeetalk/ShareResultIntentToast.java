/*
 * Continues a moim invite once room usability is known. With no usable room, it shows the
 * cannot-share toast and finishes the activity. Otherwise it sets RESULT_OK, adding the message in
 * "toast_message" when there is one, then sends to every room in the list. The result is set
 * before sending, so it is already in place when the activity later finishes.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;

final class ShareResultIntentToast implements StringListCallback {
	final MoimInviteCallback parent;
	final String message;
	ShareResultIntentToast(MoimInviteCallback parent, String message) {
		this.parent = parent;
		this.message = message;
	}

	@Override
	public void onUsersResult(ArrayList<String> users) {
		if (users == null || users.size() == 0) {
			Toast.makeText(parent.context, parent.activity.getString(R.string.cannot_share), Toast.LENGTH_LONG).show();
			parent.activity.finishAndNotify(parent.context);
			return;
		}

		Intent intent = new Intent();
		if(message != null)
			intent.putExtra("toast_message", message);
		parent.activity.setResult(Activity.RESULT_OK, intent);
		parent.activity.sendToSelectedRooms(users);
	}

}
