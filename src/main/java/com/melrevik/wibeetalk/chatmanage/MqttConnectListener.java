/*
 * Receives the result of the asynchronous MQTT connect issued by MqttConnectRunnable and moves it
 * onto the main thread. There, MqttConnectSuccessRunnable or MqttConnectFailureRunnable reports it
 * to the activity.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.Global;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class MqttConnectListener implements IMqttActionListener {

	final MqttConnectRunnable connectTask;

	MqttConnectListener(MqttConnectRunnable connectTask) {
		this.connectTask = connectTask;
	}

	@Override
	public void onSuccess(IMqttToken token) {
		Global.runOnMainThread(new MqttConnectSuccessRunnable(this));
	}

	@Override
	public void onFailure(IMqttToken token, Throwable exception) {
		Global.runOnMainThread(new MqttConnectFailureRunnable(this, exception));
	}
	
}
