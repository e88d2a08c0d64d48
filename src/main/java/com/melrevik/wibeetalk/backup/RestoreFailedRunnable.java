/*
 * Runs on the main thread when a restore download fails. It resets the stored progress, bar and
 * label to 0%, then shows a yes/no dialog with the download-failed message. Its buttons go to
 * RestoreFailedDialogListener and its dismissal to RestoreFailedDismissListener.
 */
package com.melrevik.wibeetalk.backup;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class RestoreFailedRunnable implements Runnable {
	final RestoreProgressHandler parent;

	public void run() {
		if (this.parent.fragment.detached) {
			return;
		} else {
			// Resetting progressValue keeps RestoreProgressHandler from skipping a retry's report
			// that matches the old value; for example, 40% after a failure at 40% is still shown.
			this.parent.fragment.progressValue = 0;
			this.parent.fragment.progressBar.setProgress(this.parent.fragment.progressValue);
			this.parent.fragment.progressText.setText(String.valueOf(this.parent.fragment.progressValue) + "%");

			final CustomAlertDialog popup = new CustomAlertDialog(parent.fragment.getActivity());
			popup.showWithConfirmCancelButtons(this.parent.fragment.getString(R.string.wibeetalk_restore_download_failed), null, this.parent.fragment.getString(R.string.common_popup_no_iphone), this.parent.fragment.getString(R.string.common_popup_yes_iphone), new RestoreFailedDialogListener(this, popup));
			popup.setOnDismissListener(new RestoreFailedDismissListener(this));
			popup.show();
		}
	}

	RestoreFailedRunnable(RestoreProgressHandler parent) {
		this.parent = parent;
	}
}
