/*
 * Gallery entry of the profile photo menu. It dismisses the dialog if one was given, then opens
 * the image folder picker with the upload activity as the result target, under request code 1325.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.content.Intent;

import com.melrevik.wibeetalk.multiphoto.ImageFolderActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class GetPhotoMenuItem implements ItemCallback {

	final CustomAlertDialog dialog;

	final ProfilePhotoMenuClickListener parent;

	GetPhotoMenuItem(ProfilePhotoMenuClickListener parent, CustomAlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onAction() {
		if (dialog != null) {
			dialog.dismiss();
		}

		IntegrationJoinUploadProfileActivity activity = parent.activity;
		Intent intent = new Intent(activity, ImageFolderActivity.class);
		// The picker is limited to one selection with GIFs disabled; mImageMode is passed as 1.
		intent.putExtra("maxSelectCount", 1);
		intent.putExtra("isGifEnable", false);
		intent.putExtra("mImageMode", 1);
		activity.startActivityForResult(intent, 1325);
	}
}
