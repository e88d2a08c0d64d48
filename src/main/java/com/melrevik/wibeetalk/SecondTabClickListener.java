package com.melrevik.wibeetalk;

import android.view.View;

/**
 * Switches the forward screen to page 1 (the chat rooms) and hides the keyboard.
 */
final class SecondTabClickListener implements View.OnClickListener {
	final PostSendFriendSelectActivity activity;

	SecondTabClickListener(PostSendFriendSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}
		activity.pager.setCurrentItem(1);
		Global.hideSoftKeyboard(activity);
	}
}
