package com.melrevik.wibeetalk;

import android.support.v4.view.ViewPager;

/**
 * Moves the tab indicator of the forward screen with the pager and refreshes the selection of the
 * page that opens.
 */
final class PagerChangeListener implements ViewPager.OnPageChangeListener {
	final PostSendFriendSelectActivity activity;

	PagerChangeListener(PostSendFriendSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		activity.moveIndicator(position, offset);
	}

	@Override
	public void onPageSelected(int position) {
		Global.hideSoftKeyboard(activity);
		if (position == 0 && activity.friendFragment != null) {
			activity.friendFragment.updateSelectionState();
		} else if (position == 1 && activity.chatroomFragment != null) {
			activity.chatroomFragment.notifySelectionChanged();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
