package com.melrevik.wibeetalk.service;

import org.eclipse.paho.client.mqttv3.a_2;
import org.eclipse.paho.client.mqttv3.d_2;

/**
 * Paho action listener that removes its runnable from the service's MQTT task queue on both
 * success and failure.
 */
final class RunOnCompleteListener implements a_2 {
	final DontalkService service;
	final Runnable runnable;
	
	RunOnCompleteListener(DontalkService service, Runnable runnable) {
		this.service = service; this.runnable = runnable;
	}

	@Override
	public final void a(d_2 token) {
		// Removal happens whichever way the action ends, so a failed action never leaves a stale
		// task queued.
		service.removeMqttTask(runnable);
	}

	@Override
	public final void a(d_2 token, Throwable exception) {
		service.removeMqttTask(runnable);
	}
}
