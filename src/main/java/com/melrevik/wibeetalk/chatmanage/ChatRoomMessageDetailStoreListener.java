/*
 * Closes the message detail activity only on an icon load failure. The success and cancellation
 * callbacks are empty, so in those cases the screen stays as it is.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.store.IconLoadListener;

final class ChatRoomMessageDetailStoreListener implements IconLoadListener {
	final ChatRoomMessageDetailActivity activity;
	
	ChatRoomMessageDetailStoreListener(ChatRoomMessageDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onSuccess() {
	}
	
	@Override
	public void onFailure() {
		activity.finish();
	}
	
	@Override
	public void onCancelled() {
	}
}
