/*
 * Handles a long press on a member row. Unless Global.canClick() refuses it, the stored user id
 * goes to the adapter listener's onMoreClicked.
 */
package com.melrevik.wibeetalk.moim.adapter;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MemberLongClickListener implements View.OnLongClickListener {
	final MoimMemberAdapter adapter;
	final String userId;
	
	MemberLongClickListener(MoimMemberAdapter adapter
										, String userId) {
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public boolean onLongClick(View v) {
		if (!Global.canClick()) {
			// A refused press still returns true, so the event is consumed either way.
			return true;
		}
		
		if (adapter.listener != null) {
			adapter.listener.onMoreClicked(userId);
		}
		
		return true;
	}

}
