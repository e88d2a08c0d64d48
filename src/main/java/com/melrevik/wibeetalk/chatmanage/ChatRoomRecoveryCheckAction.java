/*
 * Runs after the export confirmation. It dismisses the dialog, scans the backup directory for a
 * recovery file belonging to the current room, and then either asks before overwriting that file
 * or starts the export progress with the given list.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * Action to check existence of a recovery file
 */
final class ChatRoomRecoveryCheckAction implements ItemCallback {
	final CustomAlertDialog dialog;
	final ChatRoomSettingsActivity activity;
	final ArrayList list;
	
	ChatRoomRecoveryCheckAction(ChatRoomSettingsActivity activity, CustomAlertDialog dialog,
		ArrayList list) {
		super();
		this.activity = activity;
		this.dialog = dialog;
		this.list = list;
	}
	
	@Override
	public void onAction() {
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
		File backupFolder = ChatFileUtil.getBackupDirectory(this.activity);
		File[] recoveryFiles = null;
		boolean detectRecoveryFile = false;
		if (backupFolder != null) {
			// listFiles returns null when the folder cannot be read, which is handled like having
			// no files.
			recoveryFiles = backupFolder.listFiles(new ChatRoomRecoveryFileFilter(this));
			if (recoveryFiles != null) {
				search: for (File recoveryFile : recoveryFiles) {
					String path = recoveryFile.getPath();
					String key = null;
					// The part after the prefix is the key; 25 and 26 are the prefix lengths, so
					// ".../wibeetalk_chats_recovery_abc" yields "abc". Paths with neither prefix
					// are skipped.
					if (path.contains("wibeetalk_chats_recovery_")) {
						key = path.substring(
							path.lastIndexOf("wibeetalk_chats_recovery_") + 25);
					} else if (path.contains("wibeetalk2_chats_recovery_")) {
						key = path.substring(
							path.lastIndexOf("wibeetalk2_chats_recovery_") + 26);
					} else {
						continue;
					}
					// The key is passed through xorRoomId with the reversed room id and counts
					// only if the result equals roomIdx; the first match ends the scan.
					key = ChatFileUtil.xorRoomId(ChatFileUtil.reverse(this.activity.roomIdx), key);
					if (key != null && key.equals(this.activity.roomIdx)) {
						detectRecoveryFile = true;
						break search;
					}
				}
			}
		}
		if (detectRecoveryFile) {
			CustomAlertDialog overwritePopup = new CustomAlertDialog(activity);
			overwritePopup.showMessageWithTwoButtons(activity.getString(
				R.string.dontalk_last_export_chat_exist),
				null, null, null,
				new ChatRoomRecoveryOverwriteAction(this, overwritePopup));
			overwritePopup.show();
		} else {
			activity.showExportProgress(this.activity, 1, list);
		}
	}
}
