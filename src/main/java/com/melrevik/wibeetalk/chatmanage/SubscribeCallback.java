/*
 * Wraps an optional MQTT action listener for a subscribe request on topic. Success and failure are
 * forwarded with the same token and exception. When callback is null, both events end here.
 */
package com.melrevik.wibeetalk.chatmanage;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class SubscribeCallback implements IMqttActionListener {
	final ClientContext manager;

	final String topic;

	final IMqttActionListener callback;

	SubscribeCallback(ClientContext manager, String topic, IMqttActionListener callback) {
		this.manager = manager;
		this.topic = topic;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(IMqttToken token) {
		new StringBuilder("doSubscribe(), ").append(topic).append(" topic subscribing completed");
		if (callback != null)
			callback.onSuccess(token);
	}

	@Override
	public final void onFailure(IMqttToken token, Throwable exception) {
		new StringBuilder("doSubscribe(), subscribing failed ").append(exception.getMessage());
		if (callback != null)
			callback.onFailure(token, exception);
	}
}
