package com.melrevik.wibeetalk;

import java.util.ArrayList;

/**
 * Called once the talks to forward are queued. When the intent named the target friends or rooms,
 * they are sent to at once; otherwise the screen waits for the user's choice. Nothing to send
 * closes the screen.
 */
final class SelectionResultCallback implements ResultCallback {
	final PostSendFriendSelectActivity activity;
	final ArrayList<String> targetFriends;
	final ArrayList<String> targetRooms;

	SelectionResultCallback(PostSendFriendSelectActivity activity, ArrayList<String> targetFriends, ArrayList<String> targetRooms) {
		this.activity = activity;
		this.targetFriends = targetFriends;
		this.targetRooms = targetRooms;
	}

	@Override
	public void onResult(boolean success) {
		if (!success) {
			activity.finish();
			return;
		}
		if (targetFriends != null && targetFriends.size() > 0) {
			activity.sendSelected(targetFriends, null);
		} else if (targetRooms != null && targetRooms.size() > 0) {
			activity.sendSelected(null, targetRooms);
		}
	}
}
