/*
 * Handles the sign-up API response in DontalkAccountRegisterActivity. On success it keeps the
 * progress bar up and starts a login through UserManager. It hands the sign-up response to
 * RegisterSignUpResultCallback, which shows that response's message once the login answers. On
 * failure it shows the response message, if it is non-empty.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

final class RegisterSignUpResponseCallback implements ApiResponseCallback {
	final DontalkAccountRegisterActivity activity;
	RegisterSignUpResponseCallback(DontalkAccountRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(boolean succeeded, DontalkAPIResponse r) {
		if(this.activity.destroyed) {
			return;
		}

		// Hidden here and shown again in the success branch, so the spinner stays visible through
		// the follow-up login and is hidden on failure.
		this.activity.progressBar.setVisibility(View.GONE);
		if(succeeded) {
			this.activity.progressBar.setVisibility(View.VISIBLE);
			// r is passed along so its message is shown after the login finishes rather than now.
			UserManager.getInstance().requestLogin(this.activity, new RegisterSignUpResultCallback(this, r));
		}
		else {
			String msg = null;
			if(r != null) {
				msg = r.msg;
			}
			
			//실패, 에러메시지창
			if(msg != null && msg.isEmpty() == false) {
				CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
				dialog.setMessageWithButtons(msg, null, null);
				dialog.show();
			}
		}
	}
}
