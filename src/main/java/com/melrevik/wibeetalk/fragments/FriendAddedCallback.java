/*
 * Registered through MyProfilePopupFragment.setUpdateListener in
 * UserActionListenerImpl.onItemClicked; when the popup reports a cancel, it refreshes the search
 * results and posts the friend reload notification.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.popupfragments.ProfileOnCancelListener;
import com.melrevik.wibeetalk.service.DontalkService;

final class FriendAddedCallback implements ProfileOnCancelListener
{
	final UserActionListenerImpl listener;
	
	FriendAddedCallback(final UserActionListenerImpl listener)
	{
		this.listener = listener;
	}
	
	@Override
	public final void onCancel() {
		// Skipped during a running search, so neither the refresh nor the notification happens.
		if (listener.fragment.detached || listener.fragment.getActivity() == null
			|| listener.fragment.searchInProgress)
		{
			return;
		}
		
		OfficialAccountSearchFragment.refreshResults(listener.fragment);
		Global.postNoti(listener.fragment.getActivity(), DontalkService.friendReloadAction);
	}
}
