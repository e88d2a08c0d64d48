package com.melrevik.wibeetalk;

import android.widget.AbsListView;

/**
 * Set when the menu hid and the grid had to scroll back: once that scroll rests, the footer that
 * kept room for the menu is removed and the listener takes itself off.
 */
final class GalleryScrollListener implements AbsListView.OnScrollListener {
	final GalleryActivity activity;

	GalleryScrollListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			return;
		}
		if (activity.footerView != null) {
			activity.gridView.removeFooterView(activity.footerView);
			activity.footerView = null;
		}
		activity.gridView.setOnScrollListener(null);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
