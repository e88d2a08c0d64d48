/*
 * Shows the media chooser for the public profile editor. Four fixed entries let the user pick or
 * capture a photo or video. Each entry's action receives this listener and the dialog so it can
 * reach the activity and close the chooser.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;

final class PublicProfilePhotoClickListener implements View.OnClickListener
{
  final MyPublicProfileEditActivity activity;

  PublicProfilePhotoClickListener(MyPublicProfileEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
	CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
		 			
	// the delete entry is only offered when a photo is set
	dialog.setItems(
		new AlertListItem(activity.getString(R.string.dontalk_profile_getphoto), null, false, new PickImageAction(this, dialog)),
		new AlertListItem(activity.getString(R.string.dontalk_profile_takephoto), null, false, new ProfileEditDismissAction(this, dialog)),
		new AlertListItem(activity.getString(R.string.dontalk_profile_getvideo), null, false, new PickVideoAction(this, dialog)),
		new AlertListItem(activity.getString(R.string.dontalk_profile_takevideo), null, false, new ProfileEditCloseAction(this, dialog)),
		activity.profileItems.size() > 0 && activity.profileItems.get(0).getPosition() != -1 ? 
				new AlertListItem(activity.getString(R.string.delete), null, false, new PublicProfileSaveAction(this, dialog)) : null
		);
       	dialog.show();
  }
}
