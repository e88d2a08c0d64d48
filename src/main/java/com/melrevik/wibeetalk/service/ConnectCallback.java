/*
 * Once the chat manager reports done, this marks the service started and reads four stored values
 * through loadServerUrl, loadServerTopic, loadServerMqId and loadServerMqPw. It then hands them to
 * updateServerConfig in that same order.
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;

import com.melrevik.wibeetalk.chatmanage.DoneListener;

final class ConnectCallback implements DoneListener {
	final DontalkService service; final Context context;

	ConnectCallback(DontalkService service, Context context) {
		this.service = service; this.context = context;
	}

	@Override
	public final void onDone() {
		DontalkService.markStarted(service);
		// The local names do not match the loaders: userId holds the loadServerUrl result,
		// userName the topic, and so on.
		String userId = DontalkService.loadServerUrl(service, context);
		String userName = DontalkService.loadServerTopic(service, context);
		String deviceIndex = DontalkService.loadServerMqId(service, context);
		String authToken = DontalkService.loadServerMqPw(service, context);
		service.updateServerConfig(context, userId, userName, deviceIndex, authToken);
	}
}
