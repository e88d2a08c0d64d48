/*
 * Click handler for one user in the bottom selected list. Unless the activity is selecting or
 * Global.canClick rejects the click, it removes that user's selected view and then refreshes the
 * count, the done button and the member rows.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MemberItemClickListener implements View.OnClickListener {

	final MoimMemberSelectActivity activity;
	final String userIdx;

	MemberItemClickListener(MoimMemberSelectActivity activity, String userIdx) {

		this.activity = activity;
		this.userIdx = userIdx;
	}

	@Override
	public final void onClick(View v) {

		if(activity.isSelecting || !Global.canClick()) {
			return;
		}

		activity.removeSelectedView(this.userIdx);
		activity.updateCountText();
		activity.updateDoneButton();
		activity.adapter.notifyDataSetChanged();
	}
}
