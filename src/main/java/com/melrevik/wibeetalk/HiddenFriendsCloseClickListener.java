package com.melrevik.wibeetalk;

import android.view.View;

/**
 * Back button of the hidden friends list.
 */
final class HiddenFriendsCloseClickListener implements View.OnClickListener {
	final HiddenFriendsActivity activity;

	HiddenFriendsCloseClickListener(HiddenFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
