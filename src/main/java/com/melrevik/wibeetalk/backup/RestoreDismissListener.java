/*
 * Lets the restore continue when its dialog is dismissed by clearing the task's paused flag.
 * Nothing happens if the task was cancelled or the fragment is detached.
 */
package com.melrevik.wibeetalk.backup;

import android.content.DialogInterface;

final class RestoreDismissListener implements DialogInterface.OnDismissListener {
	final MessageRestoreFragment fragment;

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (this.fragment.detached) {
			return;
		} else {
			if (this.fragment.restoreTask != null && !this.fragment.restoreTask.cancelled) {
				this.fragment.restoreTask.paused = false;
			}

		}
	}

	RestoreDismissListener(MessageRestoreFragment fragment) {
		this.fragment = fragment;
	}
}
