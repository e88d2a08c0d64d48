/*
 * Runs on the main thread after an upload failure. It resets the stored progress, bar and label to
 * 0%, then shows a yes/no dialog with the upload-failed message; the dialog's button and dismiss
 * callbacks receive this Runnable.
 */
package com.melrevik.wibeetalk.backup;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class BackupUploadFailedRunnable implements Runnable {
	final BackupProgressHandler parent;

	public void run() {
		if (this.parent.fragment.detached) {
			return;
		} else {
			// Resetting the stored value means BackupProgressHandler will not skip a later report
			// that happens to equal the value shown before the failure.
			this.parent.fragment.progress = 0;
			this.parent.fragment.progressBar.setProgress(this.parent.fragment.progress);
			this.parent.fragment.progressText.setText(String.valueOf(parent.fragment.progress) + "%");

			final CustomAlertDialog popup = new CustomAlertDialog(this.parent.fragment.getActivity());
			popup.showWithConfirmCancelButtons(this.parent.fragment.getString(R.string.wibeetalk_backup_upload_failed), null, this.parent.fragment.getString(R.string.common_popup_no_iphone), this.parent.fragment.getString(R.string.common_popup_yes_iphone), new BackupDialogCallback(this, popup));
			popup.setOnDismissListener(new BackupDialogDismissListener(this));
			popup.show();
		}
	}

	BackupUploadFailedRunnable(BackupProgressHandler parent) {
		this.parent = parent;
	}
}
