/*
 * Take photo entry of the profile photo menu. It dismisses the dialog if one was given, then calls
 * the activity's checkGalleryPermission instead of starting a capture itself.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class TakePhotoMenuItem implements ItemCallback {

	final CustomAlertDialog dialog;

	final ProfilePhotoMenuClickListener parent;

	TakePhotoMenuItem(ProfilePhotoMenuClickListener parent, CustomAlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onAction() {
		if (dialog != null) {
			dialog.dismiss();
		}

		parent.activity.checkGalleryPermission();
	}
}
