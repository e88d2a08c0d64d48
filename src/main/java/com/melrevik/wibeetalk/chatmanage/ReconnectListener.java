/*
 * Handles the disconnect started by PingTimeoutTask; success and failure alike start a new thread
 * that reconnects, so the reconnect never runs on the thread delivering this callback.
 */
package com.melrevik.wibeetalk.chatmanage;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class ReconnectListener implements IMqttActionListener {

	final PingTimeoutTask parent;

	ReconnectListener(PingTimeoutTask parent) {
	
		this.parent = parent;
	}
	
	@Override
	public final void onSuccess(IMqttToken token) {

		ReconnectOnSuccessTask task = new ReconnectOnSuccessTask(this);
		(new Thread(task)).start();
	}

	@Override
	public final void onFailure(IMqttToken token, Throwable exception) {

		ReconnectOnFailTask task = new ReconnectOnFailTask(this);
		(new Thread(task)).start();
	}
}
