package com.melrevik.wibeetalk.service;

import org.eclipse.paho.client.mqttv3.a_2;
import org.eclipse.paho.client.mqttv3.d_2;

/**
 * Forwards disconnect results to the owning runnable's listener, which may be null.
 */
final class DisconnectListener implements a_2 {
	final DisconnectRunnable owner;
	
	DisconnectListener(DisconnectRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public final void a(d_2 token) {
		if (this.owner.listener != null) {
			this.owner.listener.a(token);
		}
	}

	@Override
	public final void a(d_2 token, Throwable cause) {
		if (this.owner.listener != null) {
			this.owner.listener.a(token, cause);
		}
	}
}
