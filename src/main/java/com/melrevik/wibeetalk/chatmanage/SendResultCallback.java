/*
 * Result listener for a send request that first hides the progress indicator. On success it stops
 * loading, starts refreshing, and removes stored room preferences for the given receivers. On
 * failure it hands off to the activity's failure handler.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.ResultListener;

import java.util.ArrayList;

final class SendResultCallback implements
		ResultListener {

	final ChatRoomActivity activity;
	final ArrayList receiverList;
	
	SendResultCallback(ChatRoomActivity activity, ArrayList receiver) {
		this.activity = activity;
		this.receiverList = receiver;
	}
	
	@Override
	public void onResult(boolean result) {
		// Results that arrive after the activity is destroyed are dropped without touching any
		// views.
		if (activity.destroyed)
			return;
		activity.setProgressVisibility(View.GONE);
		if (result) {
			activity.setLoading(false);
			activity.setRefreshing(true);
			ChatRoomManager.getInstance(activity.getApplicationContext()).removeRoomPrefs(activity.getApplicationContext(), receiverList);
		} else {
			activity.handleFailure();
		}
	}

}
