/*
 * On the main thread after a lost MQTT connection, clears the activity's connecting flag first and
 * then asks it to reconnect.
 */
package com.melrevik.wibeetalk.chatmanage;

final class MqttConnectionLostRunnable implements Runnable {

	final MqttCallbackHandler callback;

	MqttConnectionLostRunnable(MqttCallbackHandler callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.connectTask.activity.mqttConnecting = false;
		// 끊어졌다 다시 연결 시키기
		callback.connectTask.activity.reconnectMqtt();
	}

}
