/*
 * Receives the raw HTTP result. A failure, or a success with a missing or empty body, goes
 * straight to the callback's a(Throwable, String) with a null string. A non-empty body is handed
 * to MarketResponseParseTask.
 */
package com.melrevik.wibeetalk.wibeemarket;

import com.d.a.a.p;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

final class MarketRawCallback extends AsyncHttpResponseHandler {
	final MarketApiClient owner;
	final p callback;

	MarketRawCallback(MarketApiClient owner, p callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
		if (responseBytes == null || responseBytes.length == 0) {
			if (this.callback != null) {
				this.callback.a(null, (String) null);
			}

			return;
		}

		// The parse task reaches the callback through this object's callback field, so that field
		// must stay set.
		new MarketResponseParseTask(this).execute(new byte[][] {responseBytes});
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
		if (this.callback != null) {
			this.callback.a(throwable, (String) null);
		}
	}
}
