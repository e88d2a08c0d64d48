/*
 * Confirm action for the tip dialog from PostFileItemClickListener. It follows the same steps as
 * GifConfirmCallback, but it reaches the activity through the adapter and opens the editor at the
 * tapped row's position rather than at 0.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class ItemClickConfirmCallback implements SimpleActionCallback {

	final PostFileItemClickListener outer;
	final CustomAlertDialog dialog;
	
	ItemClickConfirmCallback(PostFileItemClickListener outer, CustomAlertDialog dialog){
		this.outer = outer;
		this.dialog = dialog;
	}
	
	@Override
	public void onAction() {
		// A destroyed activity ends the action early, so the dialog stays undismissed.
		if(outer.adapter.activity.destroyed){
			return;
		}
		
		if (dialog != null) {
			if (dialog.isContentLocked()) {
				PreferenceStore.getInstance().disableMoimFileTip(outer.adapter.activity);
			}
			dialog.dismiss();
		}
		
		MoimPostingActivity.openPhotoEditor(outer.adapter.activity, outer.position, outer.info);
		
	}

}
