/*
 * After a refresh, hides the progress view unless the activity is destroyed; on success it then
 * updates the talk list, reloads talks and runs the pending action, in that order.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.ResultCallback;

final class ChatRoomRefreshListener implements ResultCallback {

	final ChatRoomActivity activity;

	ChatRoomRefreshListener(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean success) {
		if (activity.destroyed)
			return;

		activity.setProgressVisibility(View.GONE);

		if (success == true) {
			activity.updateTalkList(false, false);

			activity.reloadTalks();

			activity.runPendingAction();
		}
	}
}
