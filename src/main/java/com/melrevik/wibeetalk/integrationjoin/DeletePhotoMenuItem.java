/*
 * Delete entry of the profile photo menu. It dismisses the menu dialog if one was given, calls
 * loadProfileImage, then clears the stored bitmap, switches the activity to no-image mode and
 * refreshes the delete control's visibility.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class DeletePhotoMenuItem implements ItemCallback {

	final CustomAlertDialog dialog;

	final ProfilePhotoMenuClickListener parent;

	DeletePhotoMenuItem(ProfilePhotoMenuClickListener parent, CustomAlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onAction() {
		if (dialog != null) {
			dialog.dismiss();
		}

		parent.activity.loadProfileImage();
		parent.activity.profileBitmap = null;
		parent.activity.mode = IntegrationJoinUploadProfileActivity.getNoImageMode();
		parent.activity.updateDeleteImageVisibility();
	}
}
