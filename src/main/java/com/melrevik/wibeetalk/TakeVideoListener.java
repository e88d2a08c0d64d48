/*
 * Dismisses the media dialog if there is one, then calls the profile activity's
 * requestVideoPermission and leaves the rest of the flow to the activity.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class TakeVideoListener implements ItemCallback {
	final MyProfilePhotoClickListener owner;
	final CustomAlertDialog dialog;
	TakeVideoListener(MyProfilePhotoClickListener owner,
			CustomAlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onAction() {
		if (this.dialog != null)
			this.dialog.dismiss();
		MyProfileFragmentActivity myProfileActivity = owner.activity;
		myProfileActivity.requestVideoPermission();
	}
}
