/*
 * Callback of a rename request from the settings screen: it hides the progress bar whatever the
 * result, and on success sets the name row's subtitle to the title the chat manager now derives
 * from roomInfo.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.BooleanCallback;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.ListMenuItemView;

/**
 * Shows the room's new name once the server has taken it.
 */
final class RoomNameChangeListener implements BooleanCallback {
	final ChatRoomSettingsActivity activity;

	RoomNameChangeListener(ChatRoomSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean result) {
		// A finishing screen is skipped so its views are not touched.
		if (this.activity.finished) {
			return;
		}
		this.activity.progressBar.setVisibility(View.GONE);
		if (result) {
			((ListMenuItemView) this.activity.findViewById(R.id.ll_dontalk_chatroom_settings_roomname))
					.setSubTitle(ChatManager.getInstance(this.activity).getRoomTitle(this.activity, this.activity.roomInfo));
		}
	}
}
