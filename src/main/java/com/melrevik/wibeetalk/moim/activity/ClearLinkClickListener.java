/*
 * Click handler that takes the link preview off the post by nulling activity.linkInfo and
 * redrawing the link section.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ClearLinkClickListener implements View.OnClickListener {

	final MoimPostingActivity activity;
	
	ClearLinkClickListener(MoimPostingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// A click refused by Global.canClick() leaves the link in place.
		if(!Global.canClick()){
			return;
		}
		
		activity.linkInfo = null;
		activity.updateLinkSection();
		
	}

}
