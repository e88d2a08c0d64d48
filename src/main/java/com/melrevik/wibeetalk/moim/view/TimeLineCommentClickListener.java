/*
 * Opens the item's post straight to its comments by calling onPostClick with directComment true,
 * unless Global.canClick() refuses the tap or no post is bound.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class TimeLineCommentClickListener implements View.OnClickListener {
	final MoimTimeLineItemView timeLineItem;
	
	TimeLineCommentClickListener(MoimTimeLineItemView timeLineItem) {
		this.timeLineItem = timeLineItem;
	}
	
	@Override
	public void onClick(View v) {
		if(!Global.canClick()) return;
		if(timeLineItem.post==null) return;
		
		if(timeLineItem.itemListener!=null) timeLineItem.itemListener.onPostClick(timeLineItem.post, true);
	}
}
