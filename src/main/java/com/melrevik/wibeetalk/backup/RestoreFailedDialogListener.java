/*
 * Handles the buttons of the restore download-failed dialog. Confirming dismisses it and starts
 * the restore again with the password kept in RestoreProgressHandler. Declining cancels the
 * restore task and leaves the screen 100 ms later through PopBackStackRunnable.
 */
package com.melrevik.wibeetalk.backup;

import android.os.Handler;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class RestoreFailedDialogListener implements ConfirmCancelCallback {
	final RestoreFailedRunnable parent;
	final CustomAlertDialog popup;

	@Override
	public void onConfirm() {
		if (this.parent.parent.fragment.detached) {
			return;
		} else {
			if (this.popup != null) {
				this.popup.dismiss();
			}

			this.parent.parent.fragment.startRestore(this.parent.parent.password);
		}
	}

	@Override
	public void onCancel() {
		if (this.parent.parent.fragment.detached) {
			return;
		} else {
			if (this.popup != null) {
				this.popup.dismiss();
			}

			// The task is cancelled before the pop is scheduled. The new Handler binds to the
			// calling thread's looper, so this callback must run on a thread that has one, such as
			// the main thread.
			if (this.parent.parent.fragment.restoreTask != null) {
				this.parent.parent.fragment.restoreTask.cancel();
			}

			(new Handler()).postDelayed(new PopBackStackRunnable(this), 100L);
		}
	}

	RestoreFailedDialogListener(RestoreFailedRunnable parent, CustomAlertDialog popup) {
		this.parent = parent;
		this.popup = popup;
	}
}
