/*
 * Delivers one parsed MQTT chat map to the chat room's handleChatMessage on the main thread, using
 * the application context captured when the message arrived.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import java.util.Map;

final class MqttMessageRunnable implements Runnable {
	
	final MqttCallbackHandler callback;
	final Context context;
	/**
	 * Holds the topic passed in by MqttCallbackHandler.
	 */
	final String message;
	final Map chatMap;

	MqttMessageRunnable(MqttCallbackHandler callback, Context context, String message, Map chatMap) {
		this.callback = callback;
		this.context = context;
		this.message = message;
		this.chatMap = chatMap;
	}

	@Override
	public void run() {
		callback.connectTask.activity.handleChatMessage(context, chatMap);
	}

}
