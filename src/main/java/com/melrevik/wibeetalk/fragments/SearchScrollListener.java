/*
 * Requests the next page of search results while the list is scrolled near its end, as long as the
 * fragment reports hasNext.
 */
package com.melrevik.wibeetalk.fragments;

import android.widget.AbsListView;

final class SearchScrollListener implements AbsListView.OnScrollListener
{
	final OfficialAccountSearchFragment fragment;
	
	SearchScrollListener(final OfficialAccountSearchFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
		if (fragment.detached || !fragment.hasNext) {
			return;
		}
	}
	
	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem,
		final int visibleItemCount, final int totalItemCount)
	{
		if (fragment.detached || !fragment.hasNext) {
			return;
		}
		
		// load the next page when close to the end of the list
		fragment.recommendLoaded = totalItemCount > 0 && totalItemCount - (firstVisibleItem + visibleItemCount) <= 15;
		// searchInProgress blocks a second request while one is pending; searchPage is raised
		// before search() is called.
		if (fragment.recommendLoaded && !fragment.searchInProgress) {
			fragment.searchPage += 1;
			
			fragment.search(fragment.searchEdit.getText().toString());
		}
	}
}
