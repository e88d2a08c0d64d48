/*
 * Couples the select screen's pager to its tab indicator and pages: scrolling moves the indicator
 * by the fractional offset, and selecting a page hides the keyboard and refreshes that page's
 * selection state.
 */
package com.melrevik.wibeetalk;

import android.support.v4.view.ViewPager;

/**
 * Moves the tab indicator with the pager and refreshes the counts of the page that opens.
 */
final class FriendSelectPageChangeListener implements ViewPager.OnPageChangeListener {
	final FriendSelectActivity activity;

	FriendSelectPageChangeListener(FriendSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		activity.moveIndicator(position, offset);
	}

	@Override
	public void onPageSelected(int position) {
		Global.hideSoftKeyboard(activity);
		// Position 0 with no friends fragment falls through to the chat rooms fragment, as any
		// other position does.
		if (position == 0 && activity.friendFragment != null) {
			activity.friendFragment.updateSelectionState();
		} else if (activity.chatroomFragment != null) {
			activity.chatroomFragment.updateSelectionState();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
