/*
 * A runnable that starts an MQTT connection through the service's scheduleMqttConnect with the
 * given context and four connection values.
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;

final class StartupTask implements Runnable {
	final DontalkService service; final boolean resetConnection;
	final Context context; final String userId; final String userName; final String deviceIndex; final String authToken;
	
	StartupTask(DontalkService service, boolean resetConnection, Context context, String userId, String userName, String deviceIndex, String authToken) {
		this.service = service;
		this.resetConnection = resetConnection;
		this.context = context;
		this.userId = userId;
		this.userName = userName;
		this.deviceIndex = deviceIndex;
		this.authToken = authToken;
	}

	@Override
	public final void run() {
		// Clearing mqttCallback first drops the previous callback. Until another one is assigned,
		// DisconnectRunnable reports failure instead of disconnecting.
		if (resetConnection) {
			service.mqttCallback = null;
		}
		service.scheduleMqttConnect(context, userId, userName, deviceIndex, authToken);
	}
}
