/*
 * Handles a click on the profile photo by building a CustomAlertDialog menu of photo and video
 * choices and showing it. Each menu item is built with this listener and the dialog, so the item
 * handlers can reach both the activity and the menu that opened them.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;

import java.util.ArrayList;

final class ProfilePhotoMenuClickListener implements View.OnClickListener {

	final IntegrationJoinUploadProfileActivity activity;

	ProfilePhotoMenuClickListener(IntegrationJoinUploadProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// When Global.canClick() refuses, the click is ignored and no dialog is built.
		if (!Global.canClick()) return;

		activity.hideKeyboard();

		CustomAlertDialog dialog = new CustomAlertDialog(activity);
		ArrayList<AlertListItem> list = new ArrayList<AlertListItem>();
		list.add(new AlertListItem(activity.getString(R.string.dontalk_profile_getphoto), null, false, new GetPhotoMenuItem(this, dialog)));
		list.add(new AlertListItem(activity.getString(R.string.dontalk_profile_takephoto), null, false, new TakePhotoMenuItem(this, dialog)));
		list.add(new AlertListItem(activity.getString(R.string.dontalk_profile_getvideo), null, false, new GetVideoMenuItem(this, dialog)));
		list.add(new AlertListItem(activity.getString(R.string.dontalk_profile_takevideo), null, false, new TakeVideoMenuItem(this, dialog)));

		// The delete entry comes last and only while a profile bitmap is set, so the menu has five
		// entries with a photo and four without.
		if (activity.profileBitmap != null) {
			list.add(new AlertListItem(activity.getString(R.string.delete), null, false, new DeletePhotoMenuItem(this, dialog)));
		}

		dialog.addItemList(list);
		dialog.show();
	}
}
