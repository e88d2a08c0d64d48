/*
 * Runnable that starts a connect with ping check on callBack, passing on the listener that will
 * get the final success or failure.
 */
package com.melrevik.wibeetalk.chatmanage;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;

final class ConnectTask implements Runnable {

	final SampleAsyncCallBack callBack;
	final IMqttActionListener listener;

	ConnectTask(SampleAsyncCallBack callBack, IMqttActionListener listener) {
		this.callBack = callBack;
		this.listener = listener;
	}

	public final void run() {

		this.callBack.connectWithPingCheck(this.listener);
	}
}
