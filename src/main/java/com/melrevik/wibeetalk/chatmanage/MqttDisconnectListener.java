/*
 * Forwards the result of an MQTT disconnect to the callback held by its MqttDisconnectRunnable;
 * when that callback is null, success and failure are both dropped.
 */
package com.melrevik.wibeetalk.chatmanage;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class MqttDisconnectListener implements IMqttActionListener {

	final MqttDisconnectRunnable wrapper;

	MqttDisconnectListener(MqttDisconnectRunnable wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void onSuccess(IMqttToken token) {
		if (wrapper.callback != null) {
			wrapper.callback.onSuccess(token);
		}
	}

	@Override
	public void onFailure(IMqttToken token, Throwable exception) {
		if (wrapper.callback != null) {
			wrapper.callback.onFailure(token, exception);
		}
	}
	
}
