/*
 * Reconnects with ping check after a completed disconnect, handing on the listener held by the
 * original PingConnectListener.
 */
package com.melrevik.wibeetalk.chatmanage;

final class ReconnectOnSuccessTask implements Runnable {

	final ReconnectListener listener;

	ReconnectOnSuccessTask(ReconnectListener listener) {
	
		this.listener = listener;
	}
	
	public final void run() {

		this.listener.parent.parent.callBack.connectWithPingCheck(this.listener.parent.parent.listener);
	}
}
