/*
 * Runs on the main thread when an upload starts. It hides progressView, resets the stored
 * progress, bar and label to 0%, and shows them with the uploading message.
 */
package com.melrevik.wibeetalk.backup;

import android.view.View;

import com.melrevik.wibeetalk.R;

final class ShowBackupUploadingRunnable implements Runnable {
	final BackupProgressHandler parent;

	public void run() {
		if (this.parent.fragment.detached) {
			return;
		} else {
			this.parent.fragment.progressView.setVisibility(View.GONE);
			// The reset means BackupProgressHandler posts the first upload report even if it
			// equals the last value from the processing phase, such as 100.
			this.parent.fragment.progress = 0;
			this.parent.fragment.progressBar.setProgress(this.parent.fragment.progress);
			this.parent.fragment.progressText.setText(String.valueOf(this.parent.fragment.progress) + "%");
			this.parent.fragment.progressBar.setVisibility(View.VISIBLE);
			this.parent.fragment.progressText.setVisibility(View.VISIBLE);
			this.parent.fragment.messageText.setText(R.string.wibeetalk_backup_message_uploading);
		}
	}

	ShowBackupUploadingRunnable(BackupProgressHandler parent) {
		this.parent = parent;
	}
}
