/*
 * Dismisses the media dialog and opens ImageFolderActivity to choose images. The choice returns to
 * the profile activity under request code 1325.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;

import com.melrevik.wibeetalk.multiphoto.ImageFolderActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class PhotoFolderPickListener implements ItemCallback {
	final MyProfilePhotoClickListener owner;
	final CustomAlertDialog dialog;

	PhotoFolderPickListener(MyProfilePhotoClickListener owner,
			CustomAlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onAction() {
		if (this.dialog != null)
			this.dialog.dismiss();
		MyProfileFragmentActivity myProfileActivity = owner.activity;
		Intent imageIntent = new Intent(myProfileActivity,
				ImageFolderActivity.class);
		// maxSelectCount 1 limits the picker to a single image and isGifEnable false excludes
		// GIFs; mImageMode is passed as 1.
		imageIntent.putExtra("maxSelectCount", 1);
		imageIntent.putExtra("isGifEnable", false);
		imageIntent.putExtra("mImageMode", 1);
		myProfileActivity.startActivityForResult(imageIntent, 1325);
	}
}
