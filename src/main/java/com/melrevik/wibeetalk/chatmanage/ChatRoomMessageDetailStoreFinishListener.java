/*
 * Finishes the message detail activity when an icon load fails. Success and cancellation leave the
 * activity open, since those callbacks do nothing.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.store.IconLoadListener;

final class ChatRoomMessageDetailStoreFinishListener implements IconLoadListener {
	final ChatRoomMessageDetailActivity activity;
	
	ChatRoomMessageDetailStoreFinishListener(ChatRoomMessageDetailActivity activity) {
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
