/*
 * Runs after a declined restore retry and leaves the restore screen by popping the back stack,
 * unless the fragment is detached.
 */
package com.melrevik.wibeetalk.backup;

final class PopBackStackRunnable implements Runnable {
	final RestoreFailedDialogListener parent;

	public void run() {
		// Reaches the fragment through RestoreFailedDialogListener, RestoreFailedRunnable and
		// RestoreProgressHandler in turn.
		if (this.parent.parent.parent.fragment.detached) {
			return;
		} else {
			this.parent.parent.parent.fragment.getFragmentManager().popBackStack();
		}
	}

	PopBackStackRunnable(RestoreFailedDialogListener parent) {
		this.parent = parent;
	}
}
