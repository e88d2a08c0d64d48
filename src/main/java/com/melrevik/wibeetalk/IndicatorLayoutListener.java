package com.melrevik.wibeetalk;

import android.view.View;

/**
 * Sizes the tab indicator of the forward screen again once the tab strip has its width.
 */
final class IndicatorLayoutListener implements View.OnLayoutChangeListener {
	final PostSendFriendSelectActivity activity;

	IndicatorLayoutListener(PostSendFriendSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// The screen closes before its pager is set when there is nothing to forward.
		if (activity.pager == null)
			return;
		if (left != oldLeft || right != oldRight) {
			activity.updateIndicatorWidth();
			activity.moveIndicator(activity.pager.getCurrentItem(), 0f);
		}
	}
}
