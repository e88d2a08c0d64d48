/*
 * Moves the member select screen from choosing a moim to choosing members. For a real index it
 * makes search focusable, swaps the moim view for the friend view, shows the right button, stores
 * the index in the adapter and the activity, then shows the member list.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

final class MoimSelectListener implements MoimIndexListener {

	final MoimMemberSelectActivity activity;

	MoimSelectListener(MoimMemberSelectActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onMoimSelected(long moimIdx) {

		if(activity.isSelecting) {
			return;
		}

		// -1 is ignored, which leaves the moim picker on screen.
		if(moimIdx != -1) {

			activity.searchEdit.setFocusable(true);
			activity.searchEdit.setFocusableInTouchMode(true);

			activity.selectMoimView.setVisibility(View.GONE);
			activity.selectFriendView.setVisibility(View.VISIBLE);
			activity.rightButton.setVisibility(View.VISIBLE);

			if(activity.adapter != null) {

				activity.adapter.setMoimIdx(moimIdx);
			}
			activity.moimIdx = moimIdx;

			activity.showFriendList();
		}
	}
}
