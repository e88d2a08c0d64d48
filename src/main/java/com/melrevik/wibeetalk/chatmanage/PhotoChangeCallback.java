/*
 * When the photo work reports it has finished, posts a refresh of the chat message list to the
 * calling thread's looper instead of refreshing inline.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.os.Handler;

import com.melrevik.wibeetalk.multiphoto.SimpleCallback;

final class PhotoChangeCallback implements SimpleCallback {
	final ChatRoomActivity activity;

	PhotoChangeCallback(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		// new Handler() binds to the calling thread's Looper, so onFinished must be called on a
		// thread that has one.
		new Handler().post(new RefreshRunnable(this));
	}
}
