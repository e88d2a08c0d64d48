package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.api.ApiClient;
import com.melrevik.wibeetalk.Global;

import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Paho callback. Its methods run on the client's thread, so all work is handed to the main thread
 * before the activity is touched.
 */
final class MqttCallbackHandler implements MqttCallback {

	final MqttConnectRunnable connectTask;

	MqttCallbackHandler(MqttConnectRunnable connectTask) {
		this.connectTask = connectTask;
	}
	
	@Override
	public void connectionLost(Throwable cause) {
		// Paho may pass a null cause, and then getMessage would throw here.
		new StringBuilder("connectionLost(), cause ").append(cause.getMessage());
		Global.runOnMainThread(new MqttConnectionLostRunnable(this));
	}

	@Override
	public void messageArrived(String topic, MqttMessage message) {
		Context appContext = connectTask.activity.getApplicationContext();
		new StringBuilder("messageArrived(), message is ").append(message);
		// The payload is decoded with the platform charset and only its chat entry is passed on. A
		// payload without one yields a null map; an empty or "null" payload is ignored.
		Map parsed = ApiClient.parseMap(new String(message.getPayload()));
		if (parsed == null) {
			return;
		}
		Map chatMap = (Map) parsed.get("chat");
		// The topic is passed as the runnable's message field.
		Global.runOnMainThread(new MqttMessageRunnable(this, appContext, topic, chatMap));
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
		try {
			new StringBuilder("deliveryComplete. ").append(token.getMessage());
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}
	
}
