/*
 * Close button handler that finishes MoimActivity unless Global.canClick() refuses the click or
 * the activity is already destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimActivityCloseClickListener implements
		View.OnClickListener {

	final MoimActivity activity;
	
	MoimActivityCloseClickListener(MoimActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(!Global.canClick()){
			return;
		}
		
		if(activity.isDestroyed){
			return;
		}
		
		
		
		activity.finish();
	}

}
