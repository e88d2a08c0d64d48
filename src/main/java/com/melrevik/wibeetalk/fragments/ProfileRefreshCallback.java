/*
 * Refresh listener of the profile popup opened from the search list; it redraws the results
 * through refreshResults unless the fragment is detached, has no activity or is mid-search.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.popupfragments.ProfileOnRefreshListener;

final class ProfileRefreshCallback implements ProfileOnRefreshListener
{
	final UserActionListenerImpl listener;
	
	ProfileRefreshCallback(final UserActionListenerImpl listener)
	{
		this.listener = listener;
	}
	
	@Override
	public final void onRefresh() {
		if (listener.fragment.detached || listener.fragment.getActivity() == null
			|| listener.fragment.searchInProgress)
		{
			return;
		}
		OfficialAccountSearchFragment.refreshResults(listener.fragment);
	}
}
