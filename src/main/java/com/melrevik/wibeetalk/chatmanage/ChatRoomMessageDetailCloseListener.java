package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

/**
 * A click listener that closes the page
 */
final class ChatRoomMessageDetailCloseListener implements View.OnClickListener {
	/**
	 * The owning activity
	 */
	final ChatRoomMessageDetailActivity activity;
	
	/**
	 * Instantiates a new close page action
	 * 
	 * @param activity
	 *            the owning activity
	 */
	ChatRoomMessageDetailCloseListener(ChatRoomMessageDetailActivity activity) {
		// Any click ends the detail page; no result is set.
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
