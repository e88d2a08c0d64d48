/*
 * Handles the outcome of a sub-account creation in DontalkAccountRegisterActivity. On success it
 * shows the creation-success message with a RegisterCreateDismissListener attached, so dismissing
 * the dialog drives the next step. On failure nothing is shown.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.ResultCallback;

final class RegisterCreateResultCallback implements ResultCallback {
	final DontalkAccountRegisterActivity activity;
	RegisterCreateResultCallback(DontalkAccountRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean success) {
		if(success) {
			final CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
			dialog.setMessageWithButtons(this.activity.getString(R.string.dontalk_myprofile_dontalk_sub_account_make_success), null, null);
			dialog.setOnDismissListener(new RegisterCreateDismissListener(this));
			dialog.show();
		}

		// Runs for both outcomes, so the spinner is hidden even when creation fails.
		this.activity.progressBar.setVisibility(View.GONE);
	}
}
