/*
 * Handles the backup lookup result: unless the activity is destroyed it hides the progress bar,
 * then shows the first returned backup entry if one exists, otherwise resets the backup info.
 */
package com.melrevik.wibeetalk.backup;

import android.view.View;

import com.melrevik.wibeetalk.chatmanage.BackupResultListener;
import com.melrevik.wibeetalk.domains.BackupAPIResponseData;

final class RestoreLookupCallback implements BackupResultListener {

	final com.melrevik.wibeetalk.backup.MessageBackupRestoreActivity activity;

	RestoreLookupCallback(MessageBackupRestoreActivity mbra) {
		activity = mbra;
	}

	@Override
	public final void onBackupResult(boolean succeed, BackupAPIResponseData serverResponse) {
		if (activity.destroyed)
			return;

		activity.progressBar.setVisibility(View.GONE);

		// A failed call, a null response, a null list or an empty list all take the reset path.
		if (succeed == true && serverResponse != null
				&& serverResponse.backupChatDataList != null
				&& serverResponse.backupChatDataList.size() > 0) {
			activity.backupData = serverResponse.backupChatDataList.get(0);
			activity.showBackupInfo();
		} else {
			activity.resetBackupInfo();
		}
	}
}
