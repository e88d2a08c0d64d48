/*
 * Runs on the main thread when a backup starts. It hides progressView, shows the progress bar and
 * percentage label, and sets the processing message, leaving the stored progress value unchanged.
 */
package com.melrevik.wibeetalk.backup;

import android.view.View;

import com.melrevik.wibeetalk.R;

final class ShowBackupProcessingRunnable implements Runnable {
	final BackupProgressHandler parent;

	public void run() {
		if (this.parent.fragment.detached) {
			return;
		} else {
			this.parent.fragment.progressView.setVisibility(View.GONE);
			this.parent.fragment.progressBar.setVisibility(View.VISIBLE);
			this.parent.fragment.progressText.setVisibility(View.VISIBLE);
			this.parent.fragment.messageText.setText(R.string.wibeetalk_backup_message_processing);
		}
	}

	ShowBackupProcessingRunnable(BackupProgressHandler parent) {
		this.parent = parent;
	}
}
