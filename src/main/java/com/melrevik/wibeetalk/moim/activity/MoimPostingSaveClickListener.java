/*
 * Save button handler that refreshes the photo guide and then passes the activity to submitPost,
 * unless Global.canClick() refuses the click.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimPostingSaveClickListener implements
		View.OnClickListener {

	final MoimPostingActivity activity;
	
	MoimPostingSaveClickListener(MoimPostingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}

		activity.updatePhotoGuide();
		
		MoimPostingActivity.submitPost(activity);
		
	}

}
