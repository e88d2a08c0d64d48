/*
 * Ties a ViewPager's paging events to a BannerView. Dot selection follows the selected page. The
 * close button hides while the user drags past a page and returns on idle if the banner is
 * visible. Auto-scroll stops on drag and restarts on idle, with the last scroll state kept in
 * lastPosition.
 */
package com.melrevik.wibeetalk.tools;

import android.support.v4.view.ViewPager;
import android.view.View;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final BannerView bannerView;

	BannerPageChangeListener(BannerView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public final void onPageSelected(int position) {
		bannerView.updateDotSelection();
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
		// lastPosition holds a scroll state, so this fires only during a user drag with a positive
		// offset.
		if (bannerView.lastPosition == ViewPager.SCROLL_STATE_DRAGGING && 0.0f < offset) {
			if (bannerView.closeButton.getVisibility() == View.VISIBLE) {
				bannerView.closeButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		bannerView.lastPosition = state;

		if (state == ViewPager.SCROLL_STATE_IDLE) {
			bannerView.startAutoScroll();
			if (bannerView.visible) {
				bannerView.closeButton.setVisibility(View.VISIBLE);
			} else {
				bannerView.closeButton.setVisibility(View.GONE);
			}
			bannerView.viewPager.invalidate();
		} else if (state == ViewPager.SCROLL_STATE_DRAGGING)
			bannerView.stopTimer();
	}
}
