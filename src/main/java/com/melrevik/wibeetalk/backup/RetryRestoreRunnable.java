/*
 * Runs after the password-mismatch dialog and opens the password entry screen again for another
 * attempt, unless the restore fragment is detached.
 */
package com.melrevik.wibeetalk.backup;

final class RetryRestoreRunnable implements Runnable {
	final PasswordMismatchDialogListener parent;

	public void run() {
		if (this.parent.parent.parent.fragment.detached) {
			return;
		} else {
			this.parent.parent.parent.fragment.showRestorePasswordFragment();
		}
	}

	RetryRestoreRunnable(PasswordMismatchDialogListener parent) {
		this.parent = parent;
	}
}
