/*
 * Handles the result of a sub-account check for DontalkAccountRegisterActivity. When output is
 * present, it shows one of two messages, each with its own dismiss listener. If Global.safeRet
 * returns false, it shows checkbrierror1 with RegisterCheckErrorDismissListener. Otherwise it
 * shows the duplicate-ID message with RegisterDuplicateIdDismissListener. The completed flag is
 * never consulted.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import java.util.Map;

final class RegisterSubAccountCheckCallback implements Callback {
	final DontalkAccountRegisterActivity activity;
	
	RegisterSubAccountCheckCallback(DontalkAccountRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean completed, Map<String, Object> output) {
		if(this.activity.destroyed) {
			return;
		}
		// A null output shows no dialog at all, but the progress bar is still hidden below.
		if(output != null) {
			final boolean available = Global.safeRet(output);
			if(available == false) {
				final CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
				dialog.setMessageWithButtons(this.activity.getString(R.string.checkbrierror1), null, null);
				dialog.setOnDismissListener(new RegisterCheckErrorDismissListener(this));
				dialog.show();
			}
			else {
				final CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
				dialog.setMessageWithButtons(this.activity.getString(R.string.dontalk_myprofile_dontalk_sub_account_id_duplicate), null, null);
				dialog.setOnDismissListener(new RegisterDuplicateIdDismissListener(this));
				dialog.show();
			}
		}
		// Reached in every case except a destroyed activity, including when output is null.
		this.activity.progressBar.setVisibility(View.GONE);
	}
}
