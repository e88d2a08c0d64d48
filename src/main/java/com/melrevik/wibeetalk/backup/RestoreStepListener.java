/*
 * Handles the result of the password step. An entered password pops the password screen and starts
 * the restore with it, unless the fragment is detached or no fileKey is set. Cancelling only pops
 * the screen.
 */
package com.melrevik.wibeetalk.backup;

final class RestoreStepListener implements RestoreCallback {
	final MessageRestoreFragment fragment;

	public void onPasswordEntered(String password) {
		if (this.fragment.detached) {
			return;
		} else if (this.fragment.fileKey == null) {
			return;
		} else {
			this.fragment.getFragmentManager().popBackStack();
			this.fragment.startRestore(password);
		}
	}

	public void onCancel() {
		if (this.fragment.detached) {
			return;
		} else {
			this.fragment.getFragmentManager().popBackStack();
		}
	}

	RestoreStepListener(MessageRestoreFragment fragment) {
		this.fragment = fragment;
	}
}
