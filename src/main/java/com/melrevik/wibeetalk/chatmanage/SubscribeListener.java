/*
 * Continues once the action it listens to succeeds: if the callback has a subscribe topic it
 * subscribes with the stored qos and hands the result to SubscribeResultListener; with no topic it
 * reports success at once. On the no-topic path and on failure it tells the wrapped listener and
 * wakes threads waiting on the callback's lock itself; on the subscribe path that reporting is
 * left to SubscribeResultListener.
 */
package com.melrevik.wibeetalk.chatmanage;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;

final class SubscribeListener implements IMqttActionListener {

	final SubscribeContext holder;
	final IMqttActionListener listener;

	SubscribeListener(SubscribeContext holder, IMqttActionListener listener) {
	
		this.holder = holder;
		this.listener = listener;
	}
	
	@Override
	public final void onSuccess(IMqttToken token) {

		if(this.holder.callBack._subtopic != null) {

			ClientContext clientContext = new ClientContext(this.holder.callBack);
			String topic = this.holder.callBack._subtopic;
			int qos = this.holder.callBack._subqos;
			IMqttActionListener cb = new SubscribeResultListener(this);
			if (topic == null) {
				cb.onFailure(null, null);
			} else {
				SubscribeCallback subListener = new SubscribeCallback(clientContext, topic, cb);
				try {
					new StringBuilder("doSubscribe(), subscribing to topic \"").append(topic).append("\" qos ").append(qos);
					// A subscribe that throws MqttException is reported through cb, so the wrapped
					// listener and the lock waiters still hear about it.
					clientContext.callBack.client.subscribe(topic, qos, "dontalk", subListener);
				} catch (MqttException e) {
					new StringBuilder("doSubscribe(), MqttException is ").append(e.getMessage());

					cb.onFailure(null, e);
				}
			}


		} else {
			if(this.listener != null) {
				this.listener.onSuccess(token);
			}
			
			synchronized(this.holder.callBack.lock) {
				this.holder.callBack.lock.notifyAll();
			}
		}
	}
	
	@Override
	public final void onFailure(IMqttToken token, Throwable exception) {
	
		if(this.listener != null) {
			this.listener.onFailure(token, exception);
		}

		synchronized(this.holder.callBack.lock) {
			this.holder.callBack.lock.notifyAll();
		}
	}
}
