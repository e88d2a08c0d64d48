package com.melrevik.wibeetalk.store;

import com.network.http.client.BinaryResponseHandler;

/**
 * Response handler that ignores both success and failure, for requests whose results are not used.
 */
final class SilentResponseHandler extends BinaryResponseHandler {
	final EmoticonStore owner;
	
	SilentResponseHandler(EmoticonStore owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(byte[] responseBody) {
	}

	@Override
	public final void onFailure(Throwable error) {
	}
}
