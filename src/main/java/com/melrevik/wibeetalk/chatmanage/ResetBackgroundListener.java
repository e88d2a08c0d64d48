/*
 * Action of the background options dialog: it deletes the room's key from the "dontalk"
 * preferences and the stored image file, then sets result 1001.
 */
package com.melrevik.wibeetalk.chatmanage;

import java.io.File;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

/**
 * Drops this room's own background so the room shows the common one again.
 */
final class ResetBackgroundListener implements ItemCallback {
	final ChatRoomSettingsActivity activity;
	final CustomAlertDialog dialog;

	ResetBackgroundListener(ChatRoomSettingsActivity activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		this.dialog.dismiss();
		// The key is the room id plus "_room_backgroundImage", e.g. room "42" gives
		// "42_room_backgroundImage".
		this.activity.getSharedPreferences("dontalk", ChatRoomSettingsActivity.MODE_PRIVATE).edit()
				.remove(String.format("%s_room_backgroundImage", this.activity.roomIdx)).apply();
		// File.delete returns false instead of throwing when no file exists, so a room without its
		// own image passes through.
		new File(ChatManager.getRoomBackgroundPath(this.activity, this.activity.roomIdx)).delete();
		this.activity.setResult(1001);
	}
}
