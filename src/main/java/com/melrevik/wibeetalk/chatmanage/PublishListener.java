/*
 * IMqttActionListener for a publish that does nothing on success; on failure it only builds text
 * from the exception message, so the exception must be non-null.
 */
package com.melrevik.wibeetalk.chatmanage;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class PublishListener implements IMqttActionListener {

	final PublishContext holder;

	PublishListener(PublishContext holder) {
	
		this.holder = holder;
	}
	
	@Override
	public final void onSuccess(IMqttToken token) {}

	@Override
	public final void onFailure(IMqttToken token, Throwable exception) {

		new StringBuilder("doPublish(), publish failure(), error is ").append(exception.getMessage());
	}
}
