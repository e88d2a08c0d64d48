package com.melrevik.wibeetalk.integrationjoin;

import android.content.Intent;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

/**
 * Uses the system picker for any video type; the result comes back under request 1326.
 */
final class GetVideoMenuItem implements ItemCallback {

	final CustomAlertDialog dialog;

	final ProfilePhotoMenuClickListener parent;

	GetVideoMenuItem(ProfilePhotoMenuClickListener parent, CustomAlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onAction() {
		if (dialog != null) {
			dialog.dismiss();
		}

		IntegrationJoinUploadProfileActivity activity = parent.activity;
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("video/*");
		activity.startActivityForResult(intent, 1326);
	}
}
