/*
 * Unless the activity is destroyed, dismisses the optional dialog and then passes the stored key
 * to the activity's onPopupItemSelected, so the popup closes before the chosen item is handled.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class DismissPopupThenDeleteCallback implements SimpleActionCallback {

	final ChatRoomActivity activity;
	final CustomAlertDialog dialog;
	final String key;

	DismissPopupThenDeleteCallback(ChatRoomActivity activity, CustomAlertDialog dialog, String key) {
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
