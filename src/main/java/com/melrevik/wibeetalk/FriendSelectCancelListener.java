package com.melrevik.wibeetalk;

import android.view.View;

/**
 * Back button of the select screen: closes it without a result.
 */
final class FriendSelectCancelListener implements View.OnClickListener {
	final FriendSelectActivity activity;

	FriendSelectCancelListener(FriendSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Global.hideSoftKeyboard(activity);
		activity.setResult(android.app.Activity.RESULT_CANCELED);
		activity.finish();
	}
}
