/*
 * Click handler for the logout button of one logged-in PC. It shows a two-button confirmation
 * dialog and hands the OK action to LogoutConfirmListener. That listener needs both this object's
 * PC and the dialog.
 */
package com.melrevik.wibeetalk.pcmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.PCInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class LogoutClickListener
		implements View.OnClickListener {
	final PCManageActivity activity;
	/**
	 * The PC captured when refreshView bound this listener, which is the first entry of
	 * loginPcList at that time.
	 */
	final PCInfo pcInfo;

	LogoutClickListener(PCManageActivity activity, PCInfo pcInfo) {
		this.activity = activity;
		this.pcInfo = pcInfo;
	}

	@Override
	public final void onClick(View view) {
		if (!Global.canClick()) {
			return;
		}
		CustomAlertDialog popup = new CustomAlertDialog(activity);
		String msg = activity.getString(R.string.dontalk_settings_pc_management_logout_warnning);
		String cancelBtn = activity.getString(R.string.cancel);
		String okBtn = activity.getString(R.string.ok);
		popup.showMessageWithTwoButtons(msg, null, cancelBtn, okBtn, new LogoutConfirmListener(this, popup));
		popup.show();
	}
}
