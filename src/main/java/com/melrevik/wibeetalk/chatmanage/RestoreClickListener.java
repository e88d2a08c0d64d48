/*
 * Click handler bound to one recovery file; it hands the settings activity, in both first places,
 * its room id and the file to the shared import starter.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import java.io.File;

/**
 * Restores the room's chats from its recovery file.
 */
final class RestoreClickListener implements View.OnClickListener {
	final ChatRoomSettingsActivity activity;
	final File file;

	RestoreClickListener(ChatRoomSettingsActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void onClick(View v) {
		ChatRoomSettingsActivity.startImport(this.activity, this.activity, this.activity.roomIdx, this.file);
	}
}
