/*
 * Handles a tap on a member's profile photo. Unless Global.canClick() returns false, the stored
 * user id goes to onProfileClicked on the adapter's listener, if one is set.
 */
package com.melrevik.wibeetalk.moim.adapter;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MemberProfileClickListener implements View.OnClickListener {
	final MoimMemberAdapter adapter;
	final String userId;
	
	MemberProfileClickListener(MoimMemberAdapter adapter, String userId)
	{
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}
		
		if (adapter.listener != null) {
			adapter.listener.onProfileClicked(userId);
		}
	}

}
