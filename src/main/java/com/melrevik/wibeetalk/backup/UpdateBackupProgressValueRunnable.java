/*
 * Runs on the main thread to store a reported byte count, cast to int, in the fragment's progress
 * field. It shows the value on the bar and label the same way as a percentage.
 */
package com.melrevik.wibeetalk.backup;

final class UpdateBackupProgressValueRunnable implements Runnable {
	final BackupProgressHandler parent;
	final long value;

	public void run() {
		if (this.parent.fragment.detached) {
			return;
		} else {
			this.parent.fragment.progress = (int) value;
			this.parent.fragment.progressBar.setProgress(this.parent.fragment.progress);
			this.parent.fragment.progressText.setText(String.valueOf(this.parent.fragment.progress) + "%");

		}
	}

	UpdateBackupProgressValueRunnable(BackupProgressHandler parent, long value) {
		this.parent = parent;
		this.value = value;
	}
}
