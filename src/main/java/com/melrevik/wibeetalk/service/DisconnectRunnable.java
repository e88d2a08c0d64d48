/*
 * Runs a disconnect on the service's mqttCallback and wraps the caller's listener in a
 * DisconnectListener. With no mqttCallback it reports failure at once.
 */
package com.melrevik.wibeetalk.service;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;

final class DisconnectRunnable implements Runnable {
	final DontalkService service; final IMqttActionListener listener;
	
	DisconnectRunnable(DontalkService service, IMqttActionListener listener) {
		this.service = service; this.listener = listener;
	}
	@Override
	public final void run() {
		if (service.mqttCallback != null) {
			this.service.mqttCallback._disconnect(new DisconnectListener(this));
		} else {
			if (this.listener != null) {
				// Both the token and the cause are null here, so listeners must accept null
				// arguments.
				this.listener.onFailure(null, null);
			}
		}
	}

}
