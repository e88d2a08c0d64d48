/*
 * Turns each backup task event into a Runnable posted through Global.runOnMainThread, so the
 * fragment's views are changed by those Runnables rather than by the caller. Every callback does
 * nothing once the fragment is detached.
 */
package com.melrevik.wibeetalk.backup;

import com.melrevik.wibeetalk.Global;

final class BackupProgressHandler implements BackupTaskListener {
	final MessageBackupFragment fragment;

	public void onStart() {
		if (this.fragment.detached) {
			return;
		} else {
			Global.runOnMainThread(new ShowBackupProcessingRunnable(this));
		}
	}

	public void onFileStart(String fileName, long fileSize) {
		if (this.fragment.detached) {
			return;
		} else {
			Global.runOnMainThread(new RequestBackupRunnable(this, fileName, fileSize));
		}
	}

	public void onPercentProgress(int done, int total) {
		if (this.fragment.detached) {
			return;
		} else {
			// Integer percentage: for example, done 3 of total 8 gives 300 / 8 = 37. An update is
			// posted only when this differs from the fragment's stored progress, so repeated
			// reports at the same percent post nothing.
			int percent = done * 100 / total;
			if (percent != this.fragment.progress) {
				Global.runOnMainThread(new UpdateBackupProgressRunnable(this, percent));
			}

		}
	}

	public void onBytesProgress(long bytesTransferred) {
		if (this.fragment.detached) {
			return;
		} else {
			// Posts only when the byte count differs from the fragment's stored progress value.
			if (bytesTransferred != this.fragment.progress) {
				Global.runOnMainThread(new UpdateBackupProgressValueRunnable(this, bytesTransferred));
			}

		}
	}

	public void onUploadStart() {
		if (this.fragment.detached) {
			return;
		} else {
			Global.runOnMainThread(new ShowBackupUploadingRunnable(this));
		}
	}

	public void onUploadFailed() {
		if (this.fragment.detached) {
			return;
		} else {
			Global.runOnMainThread(new BackupUploadFailedRunnable(this));
		}
	}

	BackupProgressHandler(MessageBackupFragment fragment) {
		this.fragment = fragment;
	}
}
