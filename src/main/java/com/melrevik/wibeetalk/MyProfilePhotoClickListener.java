/*
 * Offers four ways to add profile media: pick a photo, take a photo, pick a video or take a video.
 * Each entry is bound to its own listener, which receives this listener and the dialog.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;

final class MyProfilePhotoClickListener implements View.OnClickListener {
    final MyProfileFragmentActivity activity;
    
    MyProfilePhotoClickListener(MyProfileFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // No dialog opens when canClick refuses or the activity already holds more than 10 profile
        // items. For example, 11 items show nothing, while exactly 10 still open the chooser.
        if(!Global.canClick() || this.activity.profileItems.size() > 10) {
        } else {
		    CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
			dialog.setItems(
					new AlertListItem(this.activity.getString(R.string.dontalk_profile_getphoto), null, false, new PhotoFolderPickListener(this, dialog)),
					new AlertListItem(this.activity.getString(R.string.dontalk_profile_takephoto), null, false, new TakePhotoListener(this, dialog)),
					new AlertListItem(this.activity.getString(R.string.dontalk_profile_getvideo), null, false, new PickVideoListener(this, dialog)),
					new AlertListItem(this.activity.getString(R.string.dontalk_profile_takevideo), null, false, new TakeVideoListener(this, dialog))
			);
			dialog.show();
        }
    }
}
