/*
 * Handles the response to one keyword search. A result merges the page's items into fetchedItems,
 * refreshes the list, hides the progress bar and clears the in-progress flag. onStart instead
 * clears the flag, turns off paging and empties the list when the keyword is not empty.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.userobject.FriendListCallback;

import java.util.ArrayList;

final class OfficialAccountSearchCallback implements FriendListCallback
{
	final OfficialAccountSearchFragment fragment;
	
	final String keyword;
	
	OfficialAccountSearchCallback(final OfficialAccountSearchFragment fragment,
		final String keyword)
	{
		this.fragment = fragment;
		this.keyword = keyword;
	}
	
	@Override
	public final void onFriendsUpdated(final ArrayList<String> items, final boolean hasNext) {
		if (fragment.detached || fragment.getActivity() == null) {
			return;
		}
		
		// first page of a new search replaces the current list
		if (fragment.searchPage <= 0 && !keyword.isEmpty()) {
			fragment.fetchedItems.clear();
		}
		// hasNext is what SearchScrollListener checks before asking for another page.
		fragment.hasNext = hasNext;
		
		// A null page still refreshes the list and ends the search.
		if (items != null) {
			fragment.fetchedItems.addAll(items);
		}
		
		OfficialAccountSearchFragment.refreshResults(fragment);
		
		fragment.progressBar.setVisibility(View.GONE);
		OfficialAccountSearchFragment.clearSearchInProgress(fragment);
	}
	
	@Override
	public final void onStart() {
		if (fragment.detached || fragment.getActivity() == null) {
			return;
		}
		
		OfficialAccountSearchFragment.clearSearchInProgress(fragment);
		// With hasNext false, the scroll listener stops requesting pages.
		fragment.hasNext = false;
		
		// An empty keyword keeps the current list.
		if (!keyword.isEmpty()) {
			fragment.fetchedItems.clear();
		}
		
		OfficialAccountSearchFragment.refreshResults(fragment);
		fragment.progressBar.setVisibility(View.GONE);
	}
}
