/*
 * Handles the server reply to the user data upload started by SendUserDataRunnable. The progress
 * bar is always hidden, success closes the browser through the common interface, and a failure
 * with a message shows an error dialog.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

final class SendUserDataCallback implements ApiResponseCallback {

	final SendUserDataRunnable runnable;

	SendUserDataCallback(final SendUserDataRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void onResponse(final boolean success, final DontalkAPIResponse result) {
		this.runnable.host.activity.progressBar.setVisibility(View.GONE);

		if (success) {
			this.runnable.host.activity.commonJsInterface.finishBrowser();
		} else {
			// A failure with no result, error code -1 or no message shows nothing.
			if (result != null && result.errorCode != -1 && result.msg != null) {
				final int errorCode = result.errorCode;

				final CustomAlertDialog cad = new CustomAlertDialog(this.runnable.host.activity);
				cad.showMessageWithListener(result.msg, null, new ErrorDialogListener(this, errorCode, cad));
				cad.show();

				// Code 202 logs the user out at once, passing the server's cause, while the dialog
				// is still open.
				if (errorCode == 202)
					UserManager.getInstance().logout(this.runnable.host.activity, result.cause);
			}
		}
	}

}
