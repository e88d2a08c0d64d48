/*
 * On a successful connect it arms a 1.5 second timer and sends a ping; PingResponseListener
 * cancels that timer when a reply comes and reports success, while PingTimeoutTask takes over if
 * the timer fires first. Connect failures, and any exception thrown while arming the timer or
 * pinging, go to the wrapped listener's onFailure.
 */
package com.melrevik.wibeetalk.chatmanage;

import java.util.Timer;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class PingConnectListener implements IMqttActionListener {

	final SampleAsyncCallBack callBack;
	final IMqttActionListener listener;

	PingConnectListener(SampleAsyncCallBack callBack, IMqttActionListener listener) {
	
		this.callBack = callBack;
		this.listener = listener;		
	}
	
	@Override
	public final void onSuccess(IMqttToken token) {
	
		try {
			PingTimeoutTask task = new PingTimeoutTask(this, token);
			
			// A new Timer is stored in callBack.pingTimer, the shared field that
			// PingResponseListener cancels.
			this.callBack.pingTimer = new Timer();
			this.callBack.pingTimer.schedule(task, 1500);	// 1.5초 wait
			this.callBack._ping(new PingResponseListener(this));
		} catch (Exception e) {
			if(this.listener != null) {
				this.listener.onFailure(null, e);
			}
		}
	}
	
	@Override
	public final void onFailure(IMqttToken token, Throwable exception) {

		if(this.listener != null) {
			this.listener.onFailure(token, exception);
		}
	}
}
