/*
 * Click handler that hides the photo guide view. It ignores clicks after the activity is destroyed
 * or when Global.canClick() refuses them.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimPanelHideClickListener implements View.OnClickListener {

	final MoimPostingActivity activity;
	
	MoimPanelHideClickListener(MoimPostingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.destroyed || !Global.canClick()){
			return;
		}
		
		activity.photoGuideView.setVisibility(View.GONE);
	}

}
