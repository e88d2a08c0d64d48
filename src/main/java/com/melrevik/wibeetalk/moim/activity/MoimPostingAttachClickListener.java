/*
 * Attach button handler. After it refreshes the photo guide, it expands the header frame, or it
 * calls setAnimatingStatus instead while the keyboard is still animating.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimPostingAttachClickListener implements View.OnClickListener {

	final MoimPostingActivity activity;
	
	MoimPostingAttachClickListener(MoimPostingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}

		activity.updatePhotoGuide();
		
		if (activity.keyboardAnimating) {
			activity.setAnimatingStatus();
		} else {
			MoimPostingActivity.expandHeaderFrame(activity);
		}
		
	}

}
