/*
 * Receives the outcome of the contact sync started by OfficialAccountAddCallback, refreshing the
 * results on success and hiding the progress bar.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.ResultListener;

final class AddOfficialAccountResultCallback implements ResultListener
{
	final OfficialAccountAddCallback callback;
	
	AddOfficialAccountResultCallback(final OfficialAccountAddCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public final void onResult(final boolean success) {
		// While a search is running this returns before hiding the progress bar, so the bar stays
		// visible.
		if (callback.fragment.detached || callback.fragment.searchInProgress) {
			return;
		}
		
		if (success) {
			OfficialAccountSearchFragment.refreshResults(callback.fragment);
		}
		callback.fragment.progressBar.setVisibility(View.GONE);
	}
}
