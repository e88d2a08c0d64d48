/*
 * Done listener of the profile popup: it sets the fragment's restoreOnDetach flag and refreshes
 * the results, unless the fragment is detached, has no activity or is mid-search.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.popupfragments.ProfileOnDoneListener;

final class ProfileClosedCallback implements ProfileOnDoneListener
{
	final UserActionListenerImpl listener;
	
	ProfileClosedCallback(final UserActionListenerImpl listener)
	{
		this.listener = listener;
	}
	
	@Override
	public final void onDone() {
		if (listener.fragment.detached || listener.fragment.getActivity() == null
			|| listener.fragment.searchInProgress)
		{
			return;
		}
		
		listener.fragment.restoreOnDetach = true;
		OfficialAccountSearchFragment.refreshResults(listener.fragment);
	}
}
