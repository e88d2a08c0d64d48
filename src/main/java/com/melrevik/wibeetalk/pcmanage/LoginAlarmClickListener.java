/*
 * Toggles the PC login alarm: it shows the progress bar and asks UserManager to set the opposite
 * of the current flag. LoginAlarmResponseListener handles the reply.
 */
package com.melrevik.wibeetalk.pcmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.userobject.UserManager;

final class LoginAlarmClickListener
		implements View.OnClickListener {
	final PCManageActivity activity;

	LoginAlarmClickListener(PCManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!Global.canClick()) {
			return;
		}
		activity.progressBar.setVisibility(View.VISIBLE);
		UserManager.getInstance().setLoginAlarm(activity, !activity.loginAlarm, new LoginAlarmResponseListener(this));
	}
}
