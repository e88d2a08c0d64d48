package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

/**
 * Button of the counseling row in the hidden friends list: shows the counseling talk again.
 */
final class RefreshClickListener implements View.OnClickListener {
	final HiddenFriendsActivity activity;

	RefreshClickListener(HiddenFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}
		PreferenceStore.setMuted(activity, false);
		activity.loadHiddenFriends();
	}
}
