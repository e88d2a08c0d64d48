/*
 * Starts an MQTT connection for a chat room. It builds a client id and returns early when there is
 * no network or while the activity is paused or destroyed. On first use it creates and subscribes
 * the client, then connects in the background with an MqttConnectListener.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.userobject.UserManager;

final class MqttConnectRunnable implements Runnable {

	final ChatRoomActivity activity;
	final Context context;
	final String roomId;
	final String userId;
	final String authToken;
	final String topic;
	
	MqttConnectRunnable(ChatRoomActivity activity, Context context, String roomId, String userId, String authToken, String topic) {
		this.activity = activity;
		this.context = context;
		this.roomId = roomId;
		this.userId = userId;
		this.authToken = authToken;
		this.topic = topic;
	}

	@Override
	public void run() {
		String clientId = ("a_" + UserManager.getInstance().getUserId() + "_" + System.currentTimeMillis());
		// Only the first 22 characters are kept, so a long user id cuts off trailing timestamp
		// digits.
		if (clientId != null && clientId.length() > 22) {
			clientId = clientId.substring(0, 22);			
		}
		
		if (!Global.isNetworkAvailable(context)) {
			return;
		}
		if (activity.paused || activity.destroyed) {
			return;
		}
		
		try {
			// Later runs reuse the stored client and do not subscribe again.
			if (activity.mqttClient == null) {
				MqttCallbackHandler callbackHandler = new MqttCallbackHandler(this);
				activity.mqttClient = new SampleAsyncCallBack(context, roomId, clientId, true, false, activity.mqttServer, userId, authToken, callbackHandler);
				activity.mqttClient._subscribe(topic, activity.subscribeQos);
			}
			new StringBuilder("connect(").append(roomId).append(")");
			activity.mqttConnecting = false;
			
			activity.mqttClient.connectInBackground(new MqttConnectListener(this));
		} catch (Throwable e) {
			new StringBuilder("connect(), MqttException, ").append(e.getMessage());
		}
	}
	
}
