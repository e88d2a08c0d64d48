package com.melrevik.wibeetalk;

import android.support.v4.view.ViewPager;

/**
 * Forwards page-selection events from the tutorial pager to the activity; the scroll callbacks are
 * ignored.
 */
final class TutorialPageListener implements ViewPager.OnPageChangeListener {
	final TutorialActivity activity;

	TutorialPageListener(TutorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int offsetPixels) {
	}

	// Called with the newly selected page position.
	@Override
	public void onPageSelected(int position) {
		// position is the zero-based index of the page just selected.
		activity.showPage(position);
	}
	
}
