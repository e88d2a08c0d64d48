/*
 * Forwards each call to a with a non-null view to onPostClick with directComment false, when the
 * item has both a post and a listener.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import it.sephiroth.android.library.widget.t;

final class TimeLineItemTapCallback implements t {
	final MoimTimeLineItemView timeLineItem;
	
	TimeLineItemTapCallback(MoimTimeLineItemView timeLineItem) {
		this.timeLineItem = timeLineItem;
	}
	
	@Override
	public void a(View v) {
		if(v==null || timeLineItem.post==null || timeLineItem.itemListener==null) return;
		
		timeLineItem.itemListener.onPostClick(timeLineItem.post, false);
	}
}
