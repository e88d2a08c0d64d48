/*
 * Gesture listener for the indexable list: on each fling it tells the index scroll view that the
 * list has scrolled, if that view exists and the list has sections, then returns the default fling
 * result.
 */
package com.melrevik.wibeetalk.tools;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * IndexableListView
 */
final class IndexableFlingListener extends GestureDetector.SimpleOnGestureListener {
    final IndexableListView listView;

	IndexableFlingListener(IndexableListView listView) {
        super();
		this.listView = listView;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (listView.indexScrollView != null && listView.getSectionCount() > 0) {
			listView.indexScrollView.onListScrolled();
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}

}
