/*
 * Shows the file box scroll-to-top button while the list is scrolled past its first nine items and
 * hides it otherwise. onScrollStateChanged keeps the scroll state in the fragment's lastIndex
 * field, and onScroll ignores callbacks while that state is idle.
 */
package com.melrevik.wibeetalk.fragments;

import android.widget.AbsListView;

final class FileBoxScrollListener implements AbsListView.OnScrollListener {
    final FileBoxPageFragment fragment;

    FileBoxScrollListener(FileBoxPageFragment pageFragment) {
    	fragment = pageFragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
	fragment.lastIndex = scrollState;
    }

    @Override
    public final void onScroll(AbsListView view, int scrollIndex, int itemCount, int totalItemCount) {
	if (fragment.lastIndex == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
	    return;
	}

	// A first visible index of 9 shows the button, and 8 hides it.
	if (scrollIndex >= 9) {
	    FileBoxPageFragment.showTopButton(fragment);
	} else {
	    fragment.hideTopButton();
	}
    }
}
