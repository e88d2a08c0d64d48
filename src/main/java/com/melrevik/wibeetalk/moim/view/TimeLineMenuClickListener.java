/*
 * Sends the post and the tapped view's on-screen top, raised by a small margin, to
 * onEmotionButtonClick.
 */
package com.melrevik.wibeetalk.moim.view;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class TimeLineMenuClickListener implements View.OnClickListener {
	final MoimTimeLineItemView timeLineItem;
	
	TimeLineMenuClickListener(MoimTimeLineItemView timeLineItem) {
		this.timeLineItem = timeLineItem;
	}
	
	@Override
	public void onClick(View v) {
		if(!Global.canClick()) return;
		if(timeLineItem.getContext()==null) return;
		if(timeLineItem.post==null) return;
		
		Rect rect = new Rect();
		Point point = new Point();
		// point receives the view's global offset, and its y is the base for the reported top.
		v.getGlobalVisibleRect(rect, point);
		
		// below API 19 the global position also includes the status bar
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			// Example: with point.y at 600 and Global.getPixels returning 10 for 5.0f, the top is
			// 590. The older branch also subtracts Global.getStatusBarHeight.
			if(timeLineItem.itemListener!=null) timeLineItem.itemListener.onEmotionButtonClick(timeLineItem.post, point.y-Global.getPixels(timeLineItem.getContext(), 5.0f));
		} else {
			if(timeLineItem.itemListener!=null) timeLineItem.itemListener.onEmotionButtonClick(timeLineItem.post, point.y-(Global.getPixels(timeLineItem.getContext(), 5.0f)+Global.getStatusBarHeight(timeLineItem.getContext())));
		}
	}
}
