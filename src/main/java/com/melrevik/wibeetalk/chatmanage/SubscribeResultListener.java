/*
 * Final step of the subscribe chain: forwards the result to the listener held by the parent
 * SubscribeListener, if there is one, then wakes every thread waiting on the callback's lock, on
 * success and failure alike.
 */
package com.melrevik.wibeetalk.chatmanage;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class SubscribeResultListener implements IMqttActionListener {

	final SubscribeListener parent;

	SubscribeResultListener(SubscribeListener parent) {
	
		this.parent = parent;		
	}
	
	@Override
	public final void onSuccess(IMqttToken token) {
	
		if(this.parent.listener != null) {
			this.parent.listener.onSuccess(token);
		}
		
		synchronized(this.parent.holder.callBack.lock) {
			this.parent.holder.callBack.lock.notifyAll();
		}
	}

	@Override
	public final void onFailure(IMqttToken token, Throwable exception) {
		
		if(this.parent.listener != null) {
			this.parent.listener.onFailure(token, exception);
		}
		
		synchronized(this.parent.holder.callBack.lock) {
			this.parent.holder.callBack.lock.notifyAll();
		}
	}
}
