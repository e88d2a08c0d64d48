package com.melrevik.wibeetalk.chatmanage;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Finds the chat recovery files in the backup folder, under either name prefix.
 */
final class RecoveryFileFilter implements FilenameFilter {
	final ChatRoomSettingsActivity activity;

	RecoveryFileFilter(ChatRoomSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return filename.startsWith("wibeetalk_chats_recovery_") || filename.startsWith("wibeetalk2_chats_recovery_");
	}
}
