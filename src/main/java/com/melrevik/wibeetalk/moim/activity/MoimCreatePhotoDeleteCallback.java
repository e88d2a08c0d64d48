/*
 * Popup action that dismisses the dialog and clears the create screen's profile image through
 * clearProfileImage. Once the activity is destroyed it does nothing, leaving the popup as it is.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class MoimCreatePhotoDeleteCallback implements ItemCallback
{

	final MoimCreatePhotoClickListener parent;
	final CustomAlertDialog popup;

	MoimCreatePhotoDeleteCallback(MoimCreatePhotoClickListener owner, CustomAlertDialog popup)
	{
		this.parent = owner;
		this.popup = popup;
	}

	@Override
	public final void onAction()
	{
		if (parent.activity.destroyed)
		{
			// invalid callback
			return;
		}

		if (popup != null)
			popup.dismiss();

		// delete
		MoimCreateActivity.clearProfileImage(parent.activity);

	}

}
