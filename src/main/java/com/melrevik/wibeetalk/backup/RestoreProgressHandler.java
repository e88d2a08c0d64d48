/*
 * Receives restore events through BackupCallback and posts a matching Runnable for each with
 * Global.runOnMainThread; every callback does nothing once the fragment is detached. It also keeps
 * the password used for this attempt, so that a failed download can be started again with the same
 * password.
 */
package com.melrevik.wibeetalk.backup;

import com.melrevik.wibeetalk.Global;

final class RestoreProgressHandler implements BackupCallback {
	final MessageRestoreFragment fragment;
	final String password;

	public void onDownloadStart() {
		if (this.fragment.detached) {
			return;
		} else {
			Global.runOnMainThread(new HideProgressRunnable(this));
		}
	}

	public void onDownloadProgress(long done, long total) {
		if (this.fragment.detached) {
			return;
		} else {
			// The multiplication is done in long before dividing, so large byte counts do not
			// overflow. For example, 5,000,000 of 20,000,000 gives 500,000,000 / 20,000,000 = 25,
			// which is then cast to int; an update is posted only when the result differs from the
			// stored value.
			int percent = (int) (done * 100L / total);
			if (percent != this.fragment.progressValue) {
				Global.runOnMainThread(new UpdateRestoreProgressRunnable(this, percent));
			}

		}
	}

	public void onDownloadFailed() {
		if (this.fragment.detached) {
			return;
		} else {
			Global.runOnMainThread(new RestoreFailedRunnable(this));
		}
	}

	public void onDownloadComplete() {
		if (this.fragment.detached) {
			return;
		} else {
			// A finished download leads to the password screen, where entering a password starts
			// the restore.
			Global.runOnMainThread(new RestartRestoreRunnable(this));
		}
	}

	public void onCountReady() {
		if (this.fragment.detached) {
			return;
		} else {
			Global.runOnMainThread(new ShowProcessingRunnable(this));
		}
	}

	public void onRestoreProgress(int done, int total) {
		if (this.fragment.detached) {
			return;
		} else {
			// Integer percentage: for example, done 7 of total 20 gives 700 / 20 = 35, posted only
			// if it differs from progressValue.
			int percent = done * 100 / total;
			if (percent != this.fragment.progressValue) {
				Global.runOnMainThread(new RestoreProgressRunnable(this, percent));
			}

		}
	}

	public void onRestoreComplete() {
		if (this.fragment.detached) {
			return;
		} else {
			Global.runOnMainThread(new RestoreCompleteRunnable(this));
		}
	}

	public void onDatabaseError() {
		if (this.fragment.detached) {
			return;
		} else {
			// Database errors are shown to the user as a password mismatch.
			Global.runOnMainThread(new PasswordMismatchRunnable(this));
		}
	}

	RestoreProgressHandler(MessageRestoreFragment fragment, String password) {
		this.fragment = fragment;
		this.password = password;
	}
}
