/*
 * Runs a popup action: while the activity is still alive, it dismisses the given dialog if there
 * is one, then hands the key to onPopupItemSelected. A null dialog is allowed.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class DismissPopupThenDeleteAltCallback implements SimpleActionCallback {

	final ChatRoomActivity activity;
	final CustomAlertDialog dialog;
	final String key;

	DismissPopupThenDeleteAltCallback(ChatRoomActivity activity, CustomAlertDialog dialog, String key) {
		this.activity = activity;
		this.dialog = dialog;
		this.key = key;
	}

	@Override
	public final void onAction() {
		if (activity.destroyed)
			return;

		if (dialog != null)
			dialog.dismiss();

		activity.onPopupItemSelected(key);
	}
}
