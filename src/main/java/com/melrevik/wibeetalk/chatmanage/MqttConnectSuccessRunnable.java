/*
 * Tells the chat room on the main thread that the MQTT connect succeeded, passing true to
 * onMqttConnected.
 */
package com.melrevik.wibeetalk.chatmanage;

final class MqttConnectSuccessRunnable implements Runnable {

	final MqttConnectListener listener;

	MqttConnectSuccessRunnable(MqttConnectListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.connectTask.activity.onMqttConnected(true);
	}

}
