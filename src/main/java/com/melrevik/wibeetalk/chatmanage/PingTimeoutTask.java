/*
 * Runs when no ping reply came within 1.5 seconds. While reconnectCnt is below 5 it disconnects
 * and ReconnectListener connects again; otherwise it resets the count and reports the original
 * connect token as a success.
 */
package com.melrevik.wibeetalk.chatmanage;

import java.util.TimerTask;

import org.eclipse.paho.client.mqttv3.IMqttToken;

final class PingTimeoutTask extends TimerTask {

	final PingConnectListener parent;
	final IMqttToken token;

	PingTimeoutTask(PingConnectListener parent, IMqttToken token) {
	
		this.parent = parent;
		this.token = token;
	}

	@Override
	public final void run() {
	
		new StringBuilder("reconnect count is ").append(this.parent.callBack.reconnectCnt);
		if(this.parent.callBack.reconnectCnt < 5) {
			this.parent.callBack.disconnect(new ReconnectListener(this));
			
		} else {
			this.parent.callBack.reconnectCnt = 0;
			if(this.parent.listener != null) {
				this.parent.listener.onSuccess(this.token);
			}
		}
		this.parent.callBack.reconnectCnt++;
	}
}
