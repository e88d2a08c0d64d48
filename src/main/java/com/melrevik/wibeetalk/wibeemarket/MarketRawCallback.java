/*
 * Receives raw HTTP results and passes them on to a GsonResponseHandler. Failures and empty bodies
 * go straight to onFailure, and other bodies are parsed off the main thread by
 * MarketResponseParseTask.
 */
package com.melrevik.wibeetalk.wibeemarket;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melrevik.api.GsonResponseHandler;
import cz.msebera.android.httpclient.Header;

final class MarketRawCallback extends AsyncHttpResponseHandler {
	final MarketApiClient owner;
	final GsonResponseHandler callback;

	MarketRawCallback(MarketApiClient owner, GsonResponseHandler callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
		// An empty or missing success body is reported as a failure with no throwable and no raw
		// text.
		if (responseBytes == null || responseBytes.length == 0) {
			if (this.callback != null) {
				this.callback.onFailure(null, (String) null);
			}

			return;
		}

		new MarketResponseParseTask(this).execute(new byte[][] {responseBytes});
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
		if (this.callback != null) {
			// The raw response body is not forwarded; only the throwable is.
			this.callback.onFailure(throwable, (String) null);
		}
	}
}
