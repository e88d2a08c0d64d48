/*
 * Checks a transfer given its bytes so far. When the BackupTask is cancelled it pauses and aborts
 * the upload and returns true. While the task is paused it holds the calling thread, and otherwise
 * it passes the byte count to the task's listener. The cancelled and paused fields it reads are
 * the same ones the dialog listeners set.
 */
package com.melrevik.wibeetalk.backup;

import com.melrevik.wibeetalk.SizeFilter;

final class TransferCancelChecker implements SizeFilter {
	final BackupTask task;

	// Returns true when the transfer was cancelled and aborted; blocks while the task is paused.
	@Override
	public boolean isSizeAllowed(long bytesTransferred) {
		boolean isCancelled = false;

		if (this.task.cancelled) {
			isCancelled = true;

			if (this.task.upload != null) {
				this.task.upload.pause();
				this.task.upload.abort();
			}

			return isCancelled;
		}

		if (this.task.paused) {
			// Checks every 200 ms; clearing paused, as the dismiss and decline handlers do, lets
			// the transfer continue. A cancellation seen while waiting aborts as above, and an
			// interrupt is printed while the loop keeps waiting.
			while (this.task.paused) {
				if (this.task.cancelled) {
					isCancelled = true;
					if (this.task.upload != null) {
						this.task.upload.pause();
						this.task.upload.abort();
					}

					return isCancelled;
				}
				try {
					Thread.sleep(200L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// Progress is reported only for calls that did not end in cancellation.
		if (this.task.listener != null) {
			this.task.listener.onBytesProgress(bytesTransferred);
		}

		return isCancelled;
	}

	TransferCancelChecker(BackupTask task) {
		this.task = task;
	}
}
