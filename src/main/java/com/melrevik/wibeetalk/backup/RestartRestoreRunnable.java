/*
 * Runs on the main thread once the restore download completes and opens the password entry screen,
 * unless the fragment is detached.
 */
package com.melrevik.wibeetalk.backup;

final class RestartRestoreRunnable implements Runnable {
	final RestoreProgressHandler parent;

	public void run() {
		if (this.parent.fragment.detached) {
			return;
		} else {
			this.parent.fragment.showRestorePasswordFragment();
		}
	}

	RestartRestoreRunnable(RestoreProgressHandler parent) {
		this.parent = parent;
	}
}
