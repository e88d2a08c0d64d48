/*
 * Handles the OK button of the password-mismatch dialog by dismissing it first. Under five
 * failures it reopens the password screen after 100 ms; from the fifth failure on it leaves the
 * restore screen.
 */
package com.melrevik.wibeetalk.backup;

import android.os.Handler;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class PasswordMismatchDialogListener implements SimpleActionCallback {
	final PasswordMismatchRunnable parent;
	final CustomAlertDialog popup;

	@Override
	public void onAction() {
		if (this.parent.parent.fragment.detached) {
			return;
		} else {
			this.popup.dismiss();

			// stage has already been incremented by PasswordMismatchRunnable: the fourth failure
			// (stage 4) still retries, while the fifth (stage 5) pops the back stack.
			if (this.parent.parent.fragment.stage < 5) {
				(new Handler()).postDelayed(new RetryRestoreRunnable(this), 100L);
				return;
			} else {
				this.parent.parent.fragment.getFragmentManager().popBackStack();
			}
		}
	}

	PasswordMismatchDialogListener(PasswordMismatchRunnable parent, CustomAlertDialog popup) {
		this.parent = parent;
		this.popup = popup;
	}
}
