package com.melrevik.wibeetalk;

import android.view.View;

/**
 * Back button of the hidden friends list.
 */
final class CloseClickListener3 implements View.OnClickListener {
	final HiddenFriendsActivity activity;

	CloseClickListener3(HiddenFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
