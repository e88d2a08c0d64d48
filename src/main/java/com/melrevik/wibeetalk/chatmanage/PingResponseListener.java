/*
 * Handles the ping result: a reply cancels the callback's pingTimer so PingTimeoutTask won't run,
 * then success is passed on; a ping failure is passed on without touching the timer.
 */
package com.melrevik.wibeetalk.chatmanage;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class PingResponseListener implements IMqttActionListener {

	final PingConnectListener parent;

	PingResponseListener(PingConnectListener parent) {
	
		this.parent = parent;		
	}
	
	@Override
	public final void onSuccess(IMqttToken token) {
	
		this.parent.callBack.pingTimer.cancel();
		if(this.parent.listener != null) {
			this.parent.listener.onSuccess(token);
		}
	}

	@Override
	public final void onFailure(IMqttToken token, Throwable exception) {
		
		if(this.parent.listener != null) {
			this.parent.listener.onFailure(token, exception);
		}
	}
}
