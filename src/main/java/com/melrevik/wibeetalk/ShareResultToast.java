/*
 * Receives the usable rooms. With none, it shows the cannot-share toast and finishes the activity.
 * Otherwise it sends to the first room only, and any other rooms in the list are not used.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

final class ShareResultToast implements StringListCallback {
	final PostSendFriendSelectActivity activity;
	final Context context;
	ShareResultToast(PostSendFriendSelectActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onUsersResult(ArrayList<String> users) {
		if (users == null || users.size() == 0) {
			Toast.makeText(context, activity.getString(R.string.cannot_share), Toast.LENGTH_LONG).show();
			activity.finishAndNotify(context);
			return;
		}
		activity.sendToRoom(users.get(0));
	}
}
