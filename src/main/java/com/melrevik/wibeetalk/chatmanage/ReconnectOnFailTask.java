/*
 * Reconnects with ping check after a failed disconnect, reusing the listener held by the original
 * PingConnectListener.
 */
package com.melrevik.wibeetalk.chatmanage;

final class ReconnectOnFailTask implements Runnable {

	final ReconnectListener listener;

	ReconnectOnFailTask(ReconnectListener listener) {
	
		this.listener = listener;
	}
	
	public final void run() {

		this.listener.parent.parent.callBack.connectWithPingCheck(this.listener.parent.parent.listener);
	}
}
