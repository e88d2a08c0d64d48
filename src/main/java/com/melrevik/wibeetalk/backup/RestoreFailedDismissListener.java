/*
 * Clears the restore task's paused flag when the download-failed dialog is dismissed, so the task
 * continues. Nothing happens if the task was cancelled or the fragment is detached.
 */
package com.melrevik.wibeetalk.backup;

import android.content.DialogInterface;

final class RestoreFailedDismissListener implements DialogInterface.OnDismissListener {
	final RestoreFailedRunnable parent;

	public void onDismiss(DialogInterface dialog) {
		if (parent.parent.fragment.detached) {
			return;
		} else {
			if (this.parent.parent.fragment.restoreTask != null && !this.parent.parent.fragment.restoreTask.cancelled) {
				this.parent.parent.fragment.restoreTask.paused = false;
			}

		}
	}

	RestoreFailedDismissListener(RestoreFailedRunnable parent) {
		this.parent = parent;
	}
}
