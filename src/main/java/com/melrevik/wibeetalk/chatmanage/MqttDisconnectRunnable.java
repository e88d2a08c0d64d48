/*
 * Disconnects the chat room's MQTT client when one exists, with results going through
 * MqttDisconnectListener. With no client, it reports failure with a null token and cause to its
 * callback, if one is set.
 */
package com.melrevik.wibeetalk.chatmanage;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;

final class MqttDisconnectRunnable implements Runnable {

	final ChatRoomActivity activity;
	final IMqttActionListener callback;

	MqttDisconnectRunnable(ChatRoomActivity activity) {
		this.activity = activity;
		callback = null;
	}
	
	@Override
	public void run() {
		// Disconnect the client
		if (activity.mqttClient != null) {
			activity.mqttClient._disconnect(new MqttDisconnectListener(this));
		} else {
			if (callback != null) {
				callback.onFailure(null, null);
			}
		}
	}

}
