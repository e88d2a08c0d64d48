package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

/**
 * Takes a background photo with the camera once the permissions are granted.
 */
final class CameraSelectListener implements ItemCallback {
	final ChatRoomSettingsActivity activity;
	final CustomAlertDialog dialog;

	CameraSelectListener(ChatRoomSettingsActivity activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		this.dialog.dismiss();
		this.activity.checkPermissionsThenCapture();
	}
}
