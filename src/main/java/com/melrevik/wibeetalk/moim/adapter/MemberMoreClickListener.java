/*
 * Handles a tap on a member row's more button. Unless Global.canClick() returns false, the stored
 * user id goes to onMoreClicked on the adapter's listener.
 */
package com.melrevik.wibeetalk.moim.adapter;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MemberMoreClickListener implements View.OnClickListener {
	final MoimMemberAdapter adapter;
	final String userId;
	
	MemberMoreClickListener(MoimMemberAdapter adapter
										, String userId) {
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}
		
		// The listener is read when the click happens, so one set after the row was bound is still
		// used.
		if (adapter.listener != null) {
			adapter.listener.onMoreClicked(userId);
		}
	}

}
