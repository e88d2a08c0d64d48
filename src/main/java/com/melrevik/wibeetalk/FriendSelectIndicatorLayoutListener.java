/*
 * Keeps the select screen's tab indicator matched to the tab strip: when the strip's horizontal
 * bounds change, the indicator is resized and placed again under the current page.
 */
package com.melrevik.wibeetalk;

import android.view.View;

/**
 * Sizes the tab indicator again once the tab strip has its width.
 */
final class FriendSelectIndicatorLayoutListener implements View.OnLayoutChangeListener {
	final FriendSelectActivity activity;

	FriendSelectIndicatorLayoutListener(FriendSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Changes to top or bottom alone are ignored.
		if (left != oldLeft || right != oldRight) {
			activity.updateIndicatorWidth();
			activity.moveIndicator(activity.viewPager.getCurrentItem(), 0);
		}
	}
}
