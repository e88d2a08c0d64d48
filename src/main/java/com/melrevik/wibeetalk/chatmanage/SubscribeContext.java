/*
 * Holds the SampleAsyncCallBack that SubscribeListener reads and locks on.
 */
package com.melrevik.wibeetalk.chatmanage;

public final class SubscribeContext {
	
	final SampleAsyncCallBack callBack;

	public SubscribeContext(SampleAsyncCallBack callBack) {
	
		this.callBack = callBack;
	}	
}
