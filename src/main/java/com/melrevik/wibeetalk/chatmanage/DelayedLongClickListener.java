/*
 * Defers the same input-area handling by 30 ms for long presses. Returning false leaves the long
 * click unconsumed, so the view's own long-press behavior also runs.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class DelayedLongClickListener implements View.OnLongClickListener {

	final ChatRoomActivity activity;

	DelayedLongClickListener(ChatRoomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		activity.mainHandler.postDelayed(new DelayedLongClickRunnable(this), 30);
		return false;
	}
	
}
