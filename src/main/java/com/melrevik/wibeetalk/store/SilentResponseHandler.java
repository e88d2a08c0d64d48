/*
 * An HTTP response handler that ignores the outcome: both callbacks are empty. A request sent with
 * it therefore gets no follow-up, and its errors are dropped.
 */
package com.melrevik.wibeetalk.store;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class SilentResponseHandler extends AsyncHttpResponseHandler {
	final EmoticonStore owner;
	
	SilentResponseHandler(EmoticonStore owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}
}
