/*
 * Follows page selection in the image viewer: it records the position on the activity, writes a
 * one-based counter, e.g. "3/10" for position 2 of ten pages, and updates the top and bottom
 * buttons for that page.
 */
package com.melrevik.wibeetalk;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

/**
 * Paging in the image viewer: the counter shows "page/count" and the buttons follow the page.
 */
final class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final ImageDetailActivity activity;
	final TextView countTextView;

	ImagePageChangeListener(ImageDetailActivity activity, TextView countTextView) {
		this.activity = activity;
		this.countTextView = countTextView;
	}

	@Override
	public void onPageSelected(int position) {
		// Selection events after the activity is destroyed are ignored.
		if (activity.isDestroyed) {
			return;
		}
		activity.currentPosition = position;
		if (countTextView != null && activity.photoAdapter != null) {
			countTextView.setText((position + 1) + "/" + activity.photoAdapter.getCount());
		}
		activity.updateTopButtons(position);
		activity.updateBottomButtons(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
