package com.melrevik.wibeetalk;

import android.support.v4.view.ViewPager;

/**
 * Keeps the previous and next buttons in step with the profile shown.
 */
final class ProfilePageChangeListener implements ViewPager.OnPageChangeListener {
	final ProfileSlidingActivity activity;

	ProfilePageChangeListener(ProfileSlidingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.updateNavButtons();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
