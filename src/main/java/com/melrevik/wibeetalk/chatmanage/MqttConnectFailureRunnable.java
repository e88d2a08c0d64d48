/*
 * Handles a failed MQTT connect on the thread it runs on: an already-connected error is ignored,
 * and any other error reports onMqttConnected(false) to the activity.
 */
package com.melrevik.wibeetalk.chatmanage;

import org.eclipse.paho.client.mqttv3.MqttException;

final class MqttConnectFailureRunnable implements Runnable {

	final MqttConnectListener listener;
	final Throwable error;

	MqttConnectFailureRunnable(MqttConnectListener listener, Throwable error) {
		this.listener = listener;
		this.error = error;
	}
	
	@Override
	public void run() {
		// reason code 32100: the client is already connected
		if (error instanceof MqttException && ((MqttException) error).getReasonCode() == MqttException.REASON_CODE_CLIENT_CONNECTED) {
			return;
		}
		listener.connectTask.activity.onMqttConnected(false);
	}
	
}
