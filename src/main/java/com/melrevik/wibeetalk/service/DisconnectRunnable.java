package com.melrevik.wibeetalk.service;

import org.eclipse.paho.client.mqttv3.a_2;

/**
 * Disconnects the MQTT callback if there is one, otherwise reports failure straight to the
 * listener.
 */
final class DisconnectRunnable implements Runnable {
	final DontalkService service; final a_2 listener;
	
	DisconnectRunnable(DontalkService service, a_2 listener) {
		this.service = service; this.listener = listener;
	}
	@Override
	public final void run() {
		if (service.mqttCallback != null) {
			this.service.mqttCallback._disconnect(new DisconnectListener(this));
		} else {
			if (this.listener != null) {
				// With no callback, the listener still hears back, with a null token and null
				// cause.
				this.listener.a(null, null);
			}
		}
	}

}
