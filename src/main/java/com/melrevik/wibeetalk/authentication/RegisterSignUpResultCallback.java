/*
 * Completes the sign-up flow once the login that follows sign-up answers. On acceptance it hides
 * the progress bar. It then either shows the saved sign-up message with a DismissFinishListener
 * or, when there is no message, finishes the activity at once. On rejection it only hides the
 * progress bar; the message argument is unused in both methods.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.StringCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class RegisterSignUpResultCallback implements StringCallback {
	final RegisterSignUpResponseCallback parent;
	final DontalkAPIResponse response;
	RegisterSignUpResultCallback(RegisterSignUpResponseCallback parent, DontalkAPIResponse response) {
		this.parent = parent;
		this.response = response;
	}
	
	@Override
	public final void onAccept(String message) {
		if(this.parent.activity.destroyed) {
			return;
		}
		this.parent.activity.progressBar.setVisibility(View.GONE);
		
		// The text shown comes from the earlier sign-up response, not from the login's message
		// argument.
		String msg = this.response.msg;
		if(msg != null && msg.isEmpty() == false) {
			CustomAlertDialog dialog = new CustomAlertDialog(this.parent.activity);
			dialog.setMessageWithButtons(msg, null, null);
			dialog.setOnDismissListener(new DismissFinishListener(this));
			dialog.show();
			// Returning skips finish() so the dialog stays on screen; its dismiss listener handles
			// what follows.
			return;
		}
		
		this.parent.activity.finish();
	}

	@Override
	public final void onReject(String message) {
		if(this.parent.activity.destroyed) {
			return;
		}
		this.parent.activity.progressBar.setVisibility(View.GONE);
	}
}
