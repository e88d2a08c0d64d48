/*
 * Connects the chat room menu fragment to the activity. The primary action reloads the room with
 * false; the secondary one redraws the chat list unless the activity is destroyed or has no
 * adapter.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.fragments.ChatroomMenuListener;

final class ChatFragmentListener implements ChatroomMenuListener {

	final ChatRoomActivity activity;

	ChatFragmentListener(ChatRoomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPrimary() {
		activity.reload(false);
	}

	@Override
	public void onSecondary() {
		if (activity.destroyed) {
			return;
		}

		if (activity.chatAdapter != null) {
			activity.chatAdapter.notifyDataSetChanged();
		}
	}
	
}
