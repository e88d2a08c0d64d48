/*
 * Holds the SampleAsyncCallBack that subscribe code reaches through callBack.
 */
package com.melrevik.wibeetalk.chatmanage;

public final class ClientContext {

	final SampleAsyncCallBack callBack;

	public ClientContext(SampleAsyncCallBack callBack) {
	
		this.callBack = callBack;
	}
}
