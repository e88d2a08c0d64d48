/*
 * Handles the result of an account-management API call started from an ActionClickListener. It
 * first hides the parent fragment's progress bar, then shows any server message in a
 * CustomAlertDialog. On success the dialog only displays the message. On failure the dialog also
 * gets an AccountManageDismissListener, so closing it leads to further handling.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class AccountManageResponseListener implements ApiResponseCallback {
	final ActionClickListener parent;

	AccountManageResponseListener(ActionClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onResponse(boolean succeeded, DontalkAPIResponse r) {
		// Hidden before either branch, so the spinner is cleared even when no dialog is shown.
		this.parent.fragment.progressBar.setVisibility(View.GONE);
		if(succeeded) {
			String msg = r.msg;
			if(msg != null && msg.isEmpty() == false) {
				CustomAlertDialog dialog = new CustomAlertDialog(this.parent.fragment.getActivity());
				dialog.setMessageWithButtons(r.msg, null, null);
				dialog.show();
			}
			
			return;
		}
		else if(r != null && r.msg != null && r.msg.isEmpty() == false) {
			CustomAlertDialog dialog = new CustomAlertDialog(this.parent.fragment.getActivity()); 
			dialog.setMessageWithButtons(r.msg, null, null);
			dialog.setOnDismissListener(new AccountManageDismissListener(this));
			dialog.show();
		}
	}
}
