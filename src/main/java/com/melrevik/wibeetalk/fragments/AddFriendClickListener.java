/*
 * Click handler for a row's add button; it hands the bound user to the adapter's
 * FriendSelectListener through onItemChecked, and does nothing without a listener.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.userobject.UserInfo;

final class AddFriendClickListener implements View.OnClickListener {
    final FriendsListAdapter adapter;
    final UserInfo user;
      
  AddFriendClickListener(FriendsListAdapter adapter, UserInfo user)
  {
    this.adapter = adapter;
    this.user = user;
  }
	
	@Override
	public final void onClick(View v) {				
		if (adapter.listener != null) {
			adapter.listener.onItemChecked(user);
		}
	}
}
