/*
 * An MQTT action listener that passes its runnable to the service's removeMqttTask on success and
 * on failure alike, so the outcome makes no difference to the removal.
 */
package com.melrevik.wibeetalk.service;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class RunOnCompleteListener implements IMqttActionListener {
	final DontalkService service;
	final Runnable runnable;
	
	RunOnCompleteListener(DontalkService service, Runnable runnable) {
		this.service = service; this.runnable = runnable;
	}

	@Override
	public final void onSuccess(IMqttToken token) {
		service.removeMqttTask(runnable);
	}

	@Override
	public final void onFailure(IMqttToken token, Throwable exception) {
		service.removeMqttTask(runnable);
	}
}
