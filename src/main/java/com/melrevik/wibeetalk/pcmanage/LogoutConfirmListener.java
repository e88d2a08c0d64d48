/*
 * Runs when the logout dialog is confirmed. It dismisses the dialog, shows the progress bar and
 * asks UserManager to log out the PC identified by getPcidx(). LogoutResponseListener handles the
 * reply.
 */
package com.melrevik.wibeetalk.pcmanage;

import android.view.View;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

final class LogoutConfirmListener
		implements SimpleActionCallback {
	final LogoutClickListener logoutHolder;
	final CustomAlertDialog popup;

	LogoutConfirmListener(LogoutClickListener logoutHolder, CustomAlertDialog popup) {
		this.logoutHolder = logoutHolder;
		this.popup = popup;
	}

	@Override
	public final void onAction() {
		// Nothing is done if the activity was destroyed while the dialog was open.
		if (logoutHolder.activity.destroyed) {
			return;
		}
		if (popup != null) {
			popup.dismiss();
		}
		logoutHolder.activity.progressBar.setVisibility(View.VISIBLE);
		UserManager.getInstance().logoutPc(logoutHolder.activity, logoutHolder.pcInfo.getPcidx(), new LogoutResponseListener(this));
	}
}
