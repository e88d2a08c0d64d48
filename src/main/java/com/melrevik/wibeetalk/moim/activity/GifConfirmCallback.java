/*
 * Handles the confirm button of the tip dialog built by MoimFileClickListener: it dismisses that
 * dialog, then opens the photo editor at index 0 for the clicked file.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class GifConfirmCallback implements SimpleActionCallback {

	final MoimFileClickListener outer;
	final CustomAlertDialog dialog;
	
	GifConfirmCallback(MoimFileClickListener outer, CustomAlertDialog dialog){
		this.outer = outer;
		this.dialog = dialog;
	}
	
	@Override
	public void onAction() {
		// Once the activity is destroyed, this does nothing at all, not even dismissing the
		// dialog.
		if(outer.activity.destroyed){
			return;
		}
		
		if (dialog != null) {
			// A locked content state turns the repeat notice off through disableMoimFileTip.
			if (dialog.isContentLocked()) {
				PreferenceStore.getInstance().disableMoimFileTip(outer.activity);
			}
			dialog.dismiss();
		}
		
		MoimPostingActivity.openPhotoEditor(outer.activity, 0, outer.info);
	}

}
