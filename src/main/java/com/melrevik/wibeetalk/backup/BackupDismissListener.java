/*
 * Resumes the backup when its dialog is dismissed by clearing the task's paused flag. Nothing
 * happens if the task was already cancelled or the fragment is detached.
 */
package com.melrevik.wibeetalk.backup;

import android.content.DialogInterface;

final class BackupDismissListener implements DialogInterface.OnDismissListener {
	final MessageBackupFragment fragment;

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (this.fragment.detached) {
			return;
		} else {
			if (this.fragment.backupTask != null && !this.fragment.backupTask.cancelled) {
				this.fragment.backupTask.paused = false;
			}

		}
	}

	BackupDismissListener(MessageBackupFragment fragment) {
		this.fragment = fragment;
	}
}
