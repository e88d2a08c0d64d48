/*
 * Click handler that refreshes the photo guide and then asks the activity to confirm leaving,
 * unless Global.canClick() refuses the click.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class SubmitClickListener implements View.OnClickListener {

	final MoimPostingActivity activity;
	
	SubmitClickListener(MoimPostingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(!Global.canClick()){
			return;
		}
		
		activity.updatePhotoGuide();

		activity.confirmExit();
	}

}
