package com.melrevik.wibeetalk;

import android.content.Intent;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class PickVideoListener implements ItemCallback {
	final MyProfilePhotoClickListener owner;
	final CustomAlertDialog dialog;
	PickVideoListener(MyProfilePhotoClickListener owner,
			CustomAlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onAction() {
		// When the dialog is null, dismissal is skipped and the picker still starts.
		if (this.dialog != null)
			this.dialog.dismiss();
		MyProfileFragmentActivity myProfileActivity = owner.activity;
		Intent videoIntent = new Intent("android.intent.action.PICK");
		videoIntent.setType("video/*");
		myProfileActivity.startActivityForResult(videoIntent, 1326);
	}
}
