package com.melrevik.wibeetalk.backup;

import com.melrevik.wibeetalk.Global;

/**
 * Forwards backup task events to the fragment, posting all view work to the main thread.
 */
final class BackupProgressHandler implements BackupTaskListener {
	final MessageBackupFragment fragment;

	public void onStart() {
		if (this.fragment.detached) {
			return;
		} else {
			Global.runOnMainThread(new ShowBackupProcessingRunnable(this));
		}
	}

	public void onFileStart(String paramString, long paramLong) {
		if (this.fragment.detached) {
			return;
		} else {
			Global.runOnMainThread(new RequestBackupRunnable(this, paramString, paramLong));
		}
	}

	public void onPercentProgress(int paramInt1, int paramInt2) {
		if (this.fragment.detached) {
			return;
		} else {
			// Example: 3 of 12 gives 25; a total of zero throws ArithmeticException.
			int i = paramInt1 * 100 / paramInt2;
			if (i != this.fragment.progress) {
				Global.runOnMainThread(new UpdateBackupProgressRunnable(this, i));
			}

		}
	}

	public void onBytesProgress(long paramLong) {
		if (this.fragment.detached) {
			return;
		} else {
			// The raw value is compared with the percentage field and is shown as is.
			if (paramLong != this.fragment.progress) {
				Global.runOnMainThread(new UpdateBackupProgressValueRunnable(this, paramLong));
			}

		}
	}

	public void onFailed() {
		if (this.fragment.detached) {
			return;
		} else {
			// onFailed shows the uploading state, while onFinished shows the failure dialog.
			Global.runOnMainThread(new ShowBackupUploadingRunnable(this));
		}
	}

	public void onFinished() {
		if (this.fragment.detached) {
			return;
		} else {
			Global.runOnMainThread(new BackupUploadFailedRunnable(this));
		}
	}

	BackupProgressHandler(MessageBackupFragment paramMessageBackupFragment) {
		this.fragment = paramMessageBackupFragment;
	}
}
