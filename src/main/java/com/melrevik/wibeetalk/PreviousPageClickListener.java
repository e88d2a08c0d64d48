/*
 * Scrolls the activity's viewPager back one page on click, unless Global.canClick() is false.
 */
package com.melrevik.wibeetalk;

import android.view.View;

/**
 * Moves the profile pager to the previous profile.
 */
final class PreviousPageClickListener implements View.OnClickListener {
	final ProfileSlidingActivity activity;

	PreviousPageClickListener(ProfileSlidingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}
		// From page 0 this asks for -1, which ViewPager clamps to 0.
		activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1, true);
	}
}
