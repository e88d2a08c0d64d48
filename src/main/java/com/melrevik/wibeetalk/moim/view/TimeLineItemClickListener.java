package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * A tap on the item is sent to onPostClick with directComment false.
 */
final class TimeLineItemClickListener implements View.OnClickListener {
	final MoimTimeLineItemView timeLineItem;
	
	TimeLineItemClickListener(MoimTimeLineItemView timeLineItem) {
		this.timeLineItem = timeLineItem;
	}
	
	@Override
	public void onClick(View v) {
		// Global.canClick gates repeated clicks before anything is forwarded.
		if(!Global.canClick()) return;
		
		if(timeLineItem.post==null || timeLineItem.itemListener==null) return;
		
		timeLineItem.itemListener.onPostClick(timeLineItem.post, false);
	}
}
