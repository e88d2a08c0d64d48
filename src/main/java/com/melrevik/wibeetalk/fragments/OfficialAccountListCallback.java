/*
 * Receives the recommended account list for the search screen, collecting it into recommendItems
 * and, when openMode is 0, copying it into fetchedItems and refreshing the list.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.userobject.FriendListCallback;

import java.util.ArrayList;

final class OfficialAccountListCallback implements FriendListCallback
{
	final OfficialAccountSearchFragment fragment;
	
	OfficialAccountListCallback(final OfficialAccountSearchFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onFriendsUpdated(final ArrayList<String> items, final boolean hasNext) {
		if (fragment.detached || fragment.getActivity() == null) {
			return;
		}
		
		// The bar is hidden before the null check, so a null result still stops the spinner.
		fragment.progressBar.setVisibility(View.GONE);
		
		if (items == null) {
			return;
		}
		
		fragment.recommendItems.addAll(items);
		
		if (fragment.openMode == 0) {
			fragment.hasNext = hasNext;
			
			// This appends the whole accumulated recommendItems, not just the new batch: with 3
			// stored and 2 arriving, fetchedItems gains 5 entries.
			fragment.fetchedItems.addAll(fragment.recommendItems);
			OfficialAccountSearchFragment.refreshResults(fragment);
		}
	}
	
	@Override
	public final void onStart() {
		if (fragment.detached || fragment.getActivity() == null) {
			return;
		}
		
		// onStart only hides the progress bar.
		fragment.progressBar.setVisibility(View.GONE);
	}
}
