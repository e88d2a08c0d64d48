/*
 * Finishes the chat room settings activity when the view it is attached to is clicked.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class ChatRoomSettingsCloseListener implements View.OnClickListener {
	final ChatRoomSettingsActivity activity;
	
	ChatRoomSettingsCloseListener(ChatRoomSettingsActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
