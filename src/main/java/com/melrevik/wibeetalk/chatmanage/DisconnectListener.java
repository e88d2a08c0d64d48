/*
 * Wraps an optional IMqttActionListener for a disconnect: each outcome is first forwarded to that
 * listener, then every thread waiting on the callback's shared lock is woken, so waiters resume
 * whether the disconnect succeeded or failed.
 */
package com.melrevik.wibeetalk.chatmanage;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class DisconnectListener implements IMqttActionListener {
	
	final DisconnectContext holder;
	final IMqttActionListener listener;

	DisconnectListener(DisconnectContext holder, IMqttActionListener listener) {
	
		this.holder = holder;
		this.listener = listener;
	}
	
	@Override
	public final void onSuccess(IMqttToken token) {

		if(this.listener != null) {
			this.listener.onSuccess(token);
		}
		// notifyAll needs the lock's monitor, hence the synchronized block, and it runs only after
		// the forwarded callback has returned.
		synchronized(this.holder.callBack.lock) {
			this.holder.callBack.lock.notifyAll();
		}
	}

	@Override
	public final void onFailure(IMqttToken token, Throwable exception) {

		new StringBuilder("doDisconnect(), disconnect failed, ").append(exception.getMessage());

		if(this.listener != null) {
			this.listener.onFailure(token, exception);
		}

		// regardless of disconnection result, waiting threads are woken up
		synchronized(this.holder.callBack.lock) {
			this.holder.callBack.lock.notifyAll();
		}
	}
}
