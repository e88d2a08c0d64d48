/*
 * Holds the SampleAsyncCallBack whose lock DisconnectListener wakes after a disconnect.
 */
package com.melrevik.wibeetalk.chatmanage;

public final class DisconnectContext {

	final SampleAsyncCallBack callBack;

	public DisconnectContext(SampleAsyncCallBack callBack) {
	
		this.callBack = callBack;
	}	
}
