/*
 * Click handler that advances the activity's viewPager by one page with a smooth scroll, doing
 * nothing while Global.canClick() returns false.
 */
package com.melrevik.wibeetalk;

import android.view.View;

/**
 * Moves the profile pager to the next profile.
 */
final class NextPageClickListener implements View.OnClickListener {
	final ProfileSlidingActivity activity;

	NextPageClickListener(ProfileSlidingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}
		activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1, true);
	}
}
