/*
 * One-shot layout listener that restores a time strip's scroll position once the strip has a real
 * width, then selects the time for pop-message or capsule mode.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.melrevik.wibeetalk.tools.ObservableScrollView;

final class LayoutScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ChatRoomActivity activity;
	final LinearLayout layout;
	final ObservableScrollView scrollView;
	final int scrollX;
	final int mode;
	final int position;

	LayoutScrollListener(ChatRoomActivity activity, LinearLayout layout, ObservableScrollView scrollView, int scrollX, int mode, int position) {
		this.activity = activity;
		this.layout = layout;
		this.scrollView = scrollView;
		this.scrollX = scrollX;
		this.mode = mode;
		this.position = position;
	}

	@Override
	public void onGlobalLayout() {
		// Layout passes that leave the width at 0 return without unregistering, so the listener
		// keeps waiting for a pass that gives a width.
		if (layout.getWidth() <= 0) {
			return;
		}
		scrollView.scrollTo(scrollX, 0);
		// Any mode other than popMessageMode is treated as capsule mode.
		if (mode == activity.popMessageMode) {
			activity.selectPopMessageTime(position);
		} else {
			activity.selectCapsuleTime(position);
		}
		// Removed only after the scroll is applied; removeOnGlobalLayoutListener needs API 16.
		layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
	
}
