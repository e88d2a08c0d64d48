/*
 * Holds the SampleAsyncCallBack for publish listeners to reach.
 */
package com.melrevik.wibeetalk.chatmanage;

public final class PublishContext {

	final SampleAsyncCallBack callBack;

	public PublishContext(SampleAsyncCallBack callBack) {
	
		this.callBack = callBack;
	}

}
