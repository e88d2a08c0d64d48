/*
 * Runs on the main thread to store a backup percentage on the fragment and show it on the bar and
 * as an "N%" label. BackupProgressHandler compares new reports against this stored value to skip
 * repeats.
 */
package com.melrevik.wibeetalk.backup;

final class UpdateBackupProgressRunnable implements Runnable {
	final BackupProgressHandler parent;
	final int progress;

	public void run() {
		if (this.parent.fragment.detached) {
			return;
		} else {
			this.parent.fragment.progress = progress;
			this.parent.fragment.progressBar.setProgress(this.parent.fragment.progress);
			this.parent.fragment.progressText.setText(String.valueOf(this.parent.fragment.progress) + "%");

		}
	}

	UpdateBackupProgressRunnable(BackupProgressHandler parent, int progress) {
		this.parent = parent;
		this.progress = progress;
	}
}
