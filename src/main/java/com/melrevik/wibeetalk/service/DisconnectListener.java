/*
 * Relays the result of an MQTT disconnect to the listener held by the DisconnectRunnable that
 * created it, and does nothing when that listener is null.
 */
package com.melrevik.wibeetalk.service;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class DisconnectListener implements IMqttActionListener {
	final DisconnectRunnable owner;
	
	DisconnectListener(DisconnectRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onSuccess(IMqttToken token) {
		if (this.owner.listener != null) {
			this.owner.listener.onSuccess(token);
		}
	}

	@Override
	public final void onFailure(IMqttToken token, Throwable cause) {
		if (this.owner.listener != null) {
			this.owner.listener.onFailure(token, cause);
		}
	}
}
