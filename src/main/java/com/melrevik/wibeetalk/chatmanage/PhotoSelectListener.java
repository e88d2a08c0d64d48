/*
 * Menu action of the background options dialog: it closes the dialog and starts the gallery picker
 * restricted to images; the settings activity receives the chosen image as the result of request
 * 5000.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.provider.MediaStore;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

/**
 * Picks a background image from the gallery; the result comes back as request 5000.
 */
final class PhotoSelectListener implements ItemCallback {
	final ChatRoomSettingsActivity activity;
	final CustomAlertDialog dialog;

	PhotoSelectListener(ChatRoomSettingsActivity activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		// Closed first so the dialog is not left open behind the picker.
		this.dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		this.activity.startActivityForResult(intent, 5000);
	}
}
