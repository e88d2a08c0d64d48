package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.userobject.UserManager;

/**
 * Shows a hidden friend again, then reloads the hidden friends list.
 */
final class UnhideFriendClickListener implements View.OnClickListener, FriendActionCallback {
	final HiddenFriendsActivity activity;
	final String userIdx;

	UnhideFriendClickListener(HiddenFriendsActivity activity, String userIdx) {
		this.activity = activity;
		this.userIdx = userIdx;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}
		activity.progressBar.setVisibility(View.VISIBLE);
		UserManager.getInstance().unhideUser(activity, userIdx, this);
	}

	@Override
	public void onSuccess() {
		if (activity.destroyed) {
			return;
		}
		activity.progressBar.setVisibility(View.GONE);
		Global.postNoti(activity, DontalkService.friendReloadAction);
		activity.loadHiddenFriends();
	}

	@Override
	public void onFailure() {
		if (activity.destroyed) {
			return;
		}
		activity.progressBar.setVisibility(View.GONE);
	}
}
