/*
 * Registered through setOnUpdateListener on the profile popup opened by
 * UserActionListenerImpl.onItemClicked; on update it refreshes the search results and broadcasts
 * DontalkService.friendReloadAction through Global.postNoti.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.popupfragments.ProfileOnUpdateListener;
import com.melrevik.wibeetalk.service.DontalkService;

final class FriendRemovedCallback implements ProfileOnUpdateListener
{
	final UserActionListenerImpl listener;
	
	FriendRemovedCallback(final UserActionListenerImpl listener)
	{
		this.listener = listener;
	}
	
	@Override
	public final void onUpdate() {
		// Same guards as the other profile callbacks; a running search suppresses both steps.
		if (listener.fragment.detached || listener.fragment.getActivity() == null
			|| listener.fragment.searchInProgress)
		{
			return;
		}
		
		OfficialAccountSearchFragment.refreshResults(listener.fragment);
		Global.postNoti(listener.fragment.getActivity(), DontalkService.friendReloadAction);
	}
}
