/*
 * Dismisses the media dialog if there is one, then asks the profile activity to request camera
 * permission and leaves the rest of the flow to the activity.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class TakePhotoListener implements ItemCallback {
	final MyProfilePhotoClickListener owner;
	final CustomAlertDialog dialog;
	
	TakePhotoListener(MyProfilePhotoClickListener owner, CustomAlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
    @Override
    public final void onAction() {
    	if (dialog != null)
    		dialog.dismiss();
    	owner.activity.requestCameraPermission();
    }
}
