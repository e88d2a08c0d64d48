/*
 * Handles the two buttons of a dialog over the backup screen. Confirming dismisses the dialog,
 * cancels the running backup task and leaves the screen. Declining dismisses the dialog and lets
 * the task continue.
 */
package com.melrevik.wibeetalk.backup;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class BackupDialogListener implements ConfirmCancelCallback {
	final MessageBackupFragment fragment;
	final CustomAlertDialog popup;

	@Override
	public void onConfirm() {
		if (this.fragment.detached) {
			return;
		} else {
			if (this.popup != null) {
				this.popup.dismiss();
			}

			if (this.fragment.backupTask != null) {
				this.fragment.backupTask.cancel();
			}

			this.fragment.getFragmentManager().popBackStack();
		}
	}

	@Override
	public void onCancel() {
		if (this.fragment.detached) {
			return;
		} else {
			if (this.popup != null) {
				this.popup.dismiss();
			}

			if (this.fragment.backupTask != null) {
				// Clearing paused releases the thread held in TransferCancelChecker's wait loop,
				// so the upload resumes.
				this.fragment.backupTask.paused = false;
			}

		}
	}

	BackupDialogListener(MessageBackupFragment fragment, CustomAlertDialog popup) {
		this.fragment = fragment;
		this.popup = popup;
	}
}
