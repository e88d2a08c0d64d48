package com.melrevik.wibeetalk;

import android.view.View;

/**
 * Switches the forward screen to page 0 (the friends) and hides the keyboard.
 */
final class FirstTabClickListener implements View.OnClickListener {
	final PostSendFriendSelectActivity activity;

	FirstTabClickListener(PostSendFriendSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}
		activity.pager.setCurrentItem(0);
		Global.hideSoftKeyboard(activity);
	}
}
