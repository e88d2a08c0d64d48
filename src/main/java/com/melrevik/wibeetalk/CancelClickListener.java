package com.melrevik.wibeetalk;

import android.app.Activity;
import android.view.View;

/**
 * Back button of the forward screen: closes it without a result, unless a send is running.
 */
final class CancelClickListener implements View.OnClickListener {
	final PostSendFriendSelectActivity activity;

	CancelClickListener(PostSendFriendSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.sending) {
			return;
		}
		Global.hideSoftKeyboard(activity);
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
