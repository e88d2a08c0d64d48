package com.melrevik.wibeetalk.chatmanage;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A filter for searching recovery files
 */
final class ChatRoomRecoveryFileFilter implements FilenameFilter {
	final ChatRoomRecoveryCheckAction owner;
	
	/**
	 * Creates an instance.
	 * 
	 * @param owner
	 *            The owning class
	 */
	ChatRoomRecoveryFileFilter(ChatRoomRecoveryCheckAction owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public boolean accept(File dir, String filename) {
		// Both prefixes are accepted; the check action decodes either one.
		return filename.startsWith("wibeetalk_chats_recovery_") ||
		filename.startsWith("wibeetalk2_chats_recovery_");
	}
}
