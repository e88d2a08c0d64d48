/*
 * Watches the search text: whenever it becomes empty, it restores the recommended list as the
 * fetched results, with paging reset and hasNext set, and after every edit it refreshes the shown
 * results.
 */
package com.melrevik.wibeetalk.fragments;

import android.text.Editable;
import android.text.TextWatcher;

final class OfficialAccountSearchTextWatcher implements TextWatcher
{
	final OfficialAccountSearchFragment fragment;
	
	OfficialAccountSearchTextWatcher(final OfficialAccountSearchFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void afterTextChanged(final Editable editable) {
		if (fragment.detached) {
			return;
		}
		
		// empty search text: show the recommended list again
		if (fragment.searchEdit.getText() == null || fragment.searchEdit.getText().toString().isEmpty()) {
			OfficialAccountSearchFragment.resetSearchPage(fragment);
			fragment.hasNext = true;
			
			// fetchedItems is cleared and refilled in place, so anything holding this same list
			// object sees the recommended entries.
			fragment.fetchedItems.clear();
			fragment.fetchedItems.addAll(fragment.recommendItems);
		}
		
		OfficialAccountSearchFragment.refreshResults(fragment);
	}
	
	@Override
	public final void beforeTextChanged(final CharSequence text, final int start,
		final int count, final int after)
	{
		// do nothing
	}
	
	@Override
	public final void onTextChanged(final CharSequence text, final int start,
		final int before, final int count)
	{
		// do nothing
	}
}
