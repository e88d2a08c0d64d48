/*
 * Handles the server's answer to an ID availability check in DontalkAccountRegisterActivity. After
 * a destroyed-activity guard, it hides the progress bar and records the outcome in idValid. It
 * then resets the check text's style and refreshes the check icon and join button. On failure it
 * also shows the response message, if there is one.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class RegisterIdCheckCallback implements ApiResponseCallback {
	final DontalkAccountRegisterActivity activity;
	
	RegisterIdCheckCallback(DontalkAccountRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(boolean succeeded, DontalkAPIResponse r) {
		if(this.activity.destroyed) {
			return;
		}

		this.activity.progressBar.setVisibility(View.GONE);
		if(succeeded) {
			this.activity.idValid = true;
			// Both branches pass false here; the two outcomes differ only in the idValid value set
			// just before.
			this.activity.styleValidityIndicator(this.activity.idCheckText, false);
			this.activity.updateIdCheckIcon();
			this.activity.updateJoinButtonState();
		}
		else {
			this.activity.idValid = false;
			this.activity.styleValidityIndicator(this.activity.idCheckText, false);
			this.activity.updateIdCheckIcon();
			this.activity.updateJoinButtonState();

			String msg = null;
			// r may be null on failure, so its message is read only behind this guard. A null or
			// empty message shows no dialog.
			if(r != null) {
				msg = r.msg;
			}
			
			if(msg != null && msg.isEmpty() == false) {
				CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
				dialog.setMessageWithButtons(msg, null, null);
				dialog.show();
			}
		}
	}

}
