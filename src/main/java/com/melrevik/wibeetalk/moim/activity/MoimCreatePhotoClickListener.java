/*
 * Reacts to a tap on the photo in MoimCreateActivity. After hiding the soft keyboard, it opens the
 * album at once when no profileBitmap is set. Otherwise it shows a CustomAlertDialog offering to
 * get a new photo or delete the current one.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;

import java.util.ArrayList;

final class MoimCreatePhotoClickListener implements View.OnClickListener
{

	final MoimCreateActivity activity;

	MoimCreatePhotoClickListener(MoimCreateActivity parent)
	{
		this.activity = parent;
	}

	@Override
	public final void onClick(View v)
	{
		// Taps are ignored once the activity is destroyed as well as during the click debounce.
		if (!Global.canClick() || activity.destroyed)
		{
			// 중복 클릭 방지.
			return;
		}

		Global.hideSoftKeyboard(activity);

		if (activity.profileBitmap != null)
		{
			CustomAlertDialog popup = new CustomAlertDialog(activity);
			ArrayList<AlertListItem> actionList = new ArrayList<AlertListItem>();
			// Each action callback receives this listener and the popup, so it can reach both the
			// activity and the dialog.
			AlertListItem comeOut = new AlertListItem(activity.getString(R.string.dontalk_profile_getphoto), null, false, new MoimCreatePhotoPickCallback(this, popup));
			actionList.add(comeOut);
			AlertListItem delete = new AlertListItem(activity.getString(R.string.delete), null, false, new MoimCreatePhotoDeleteCallback(this, popup));
			actionList.add(delete);
			popup.addItemList(actionList);
			popup.show();
			// Returning here means openAlbum runs directly only when profileBitmap is null.
			return;
		}

		activity.openAlbum();
	}

}
