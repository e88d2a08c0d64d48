/*
 * On click, asks the activity to handle an input-area touch 30 ms later on its main handler; each
 * click posts a separate DelayedActionRunnable.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class DelayedActionClickListener implements View.OnClickListener {

	final ChatRoomActivity activity;

	DelayedActionClickListener(ChatRoomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ChatRoomActivity.canClick();
		activity.mainHandler.postDelayed(new DelayedActionRunnable(this), 30);
	}
	
}
