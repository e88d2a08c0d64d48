package com.melrevik.wibeetalk.service;

import android.content.Context;

import com.melrevik.wibeetalk.chatmanage.DoneListener;

/**
 * Once the chats updated while the service was away are loaded, tells the screens that chats
 * came in.
 */
final class UpdatedTalksCallback implements DoneListener {
	final DontalkService service;
	final Context context;

	UpdatedTalksCallback(DontalkService service, Context context) {
		this.service = service;
		this.context = context;
	}

	@Override
	public final void onDone() {
		DontalkService.notifyChatReceived(context);
	}
}
