/*
 * Handles the button on the error dialog that SendUserDataCallback shows, acting on the server
 * error code the listener was built with.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class ErrorDialogListener implements SimpleActionCallback {

	final SendUserDataCallback callback;

	final int errorCode;

	final CustomAlertDialog dialog;

	ErrorDialogListener(final SendUserDataCallback callback, final int errorCode, final CustomAlertDialog dialog) {
		this.callback = callback;
		this.errorCode = errorCode;
		this.dialog = dialog;
	}

	@Override
	public final void onAction() {
		// Codes 103 and 203 only close the dialog, and any other code does nothing here.
		if (this.errorCode == 103) {
			if (this.dialog != null)
				this.dialog.dismiss();
		} else if (this.errorCode == 202) {
			if (this.dialog != null)
				this.dialog.dismiss();

			// For 202, where the user has already been logged out, the main menu is brought up
			// with CLEAR_TOP, which removes the activities above it, and the web activity is
			// finished.
			final Intent mainIntent = new Intent(this.callback.runnable.host.activity, MainMenuActivity.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.callback.runnable.host.activity.startActivity(mainIntent);

			this.callback.runnable.host.activity.finish();

			return;
		} else if (this.errorCode == 203) {
			if (this.dialog != null)
				this.dialog.dismiss();
		}
	}

}
