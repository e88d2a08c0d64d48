/*
 * Requests a PC verification code through UserManager and shows the progress bar until
 * VerifyResponseListener handles the reply.
 */
package com.melrevik.wibeetalk.pcmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.userobject.UserManager;

final class VerifyClickListener
		implements View.OnClickListener {
	final PCManageActivity activity;

	VerifyClickListener(PCManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!Global.canClick()) {
			return;
		}
		// PCManageActivity attaches this same listener to both the menu row and the verify button.
		activity.progressBar.setVisibility(View.VISIBLE);
		UserManager.getInstance().requestVerifyCode(activity, new VerifyResponseListener(this));
	}
}
