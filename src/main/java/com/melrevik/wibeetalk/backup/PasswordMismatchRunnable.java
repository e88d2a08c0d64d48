/*
 * Runs on the main thread when restore reports a database error. It hides the progress layout,
 * resets progress to 0%, sets the processing message again and counts the failure in stage. It
 * then shows a one-button dialog with the password-not-matched message formatted with that count.
 */
package com.melrevik.wibeetalk.backup;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class PasswordMismatchRunnable implements Runnable {
	final RestoreProgressHandler parent;

	public void run() {
		if (this.parent.fragment.detached) {
			return;
		} else {
			this.parent.fragment.progressLayout.setVisibility(View.GONE);
			this.parent.fragment.progressValue = 0;
			this.parent.fragment.progressBar.setProgress(this.parent.fragment.progressValue);
			this.parent.fragment.progressText.setText(String.valueOf(this.parent.fragment.progressValue) + "%");
			this.parent.fragment.messageText.setText(R.string.wibeetalk_restore_message_processing);
			// The count is incremented before it is formatted, so the first failure shows 1;
			// PasswordMismatchDialogListener stops retrying once stage reaches 5.
			this.parent.fragment.stage += 1;

			CustomAlertDialog alert = new CustomAlertDialog(this.parent.fragment.getActivity());
			alert.showMessageWithListener(String.format(this.parent.fragment.getString(R.string.wibeetalk_restore_password_not_matched_format), this.parent.fragment.stage), this.parent.fragment.getString(R.string.ok), new PasswordMismatchDialogListener(this, alert));
			alert.show();
		}
	}

	PasswordMismatchRunnable(RestoreProgressHandler parent) {
		this.parent = parent;
	}
}
