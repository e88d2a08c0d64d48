package com.melrevik.wibeetalk.pay;

import android.content.Context;

import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

/**
 * Checks a parsed pay API response and reports it to the result listener.
 */
final class TransactionHistoryCallback extends GsonResponseHandler {
		/**
		 * The Gson instance and type go to the superclass before the listener fields are set.
		 */
		TransactionHistoryCallback(final PayManager payManager, final Gson gson, final Type type, final Context context, final PayResultListener callback) {
			super(gson, type);
			this.payManager = payManager;
			this.context = context;
			this.callback = callback;
		}

		// Called with the parsed response.
		@Override
		public final void onResponse(final Object response) {
			// The cast assumes the superclass was built with a type for PayAPIResponseData.
			final PayAPIResponseData data = ( PayAPIResponseData )response;
			// The listener receives the checked result, not the raw parsed object.
			final PayAPIResponseData dataChecked = PayManager.normalizeResponse(this.context, data);
			if (this.callback != null) {
				// Success needs a non-null result whose COM_RSLT_CD is exactly "0000". Null data
				// or any other code is reported as a failure.
				if ((dataChecked != null) && "0000".equals(dataChecked.COM_RSLT_CD)) {
					this.callback.onPayResult(true, dataChecked);
				} else {
					// The checked data is still passed on failure, so the listener can read the
					// error code. It may be null.
					this.callback.onPayResult(false, dataChecked);
				}
			}
		}

		// Called when the request fails.
		@Override
		public final void onFailure(final Throwable error, final String content) {
			// If the response failed, return to callback with failed status and null data.
			if (this.callback != null) {
				// A null listener means the result is dropped silently.
				this.callback.onPayResult(false, null);
			}
		}

		final Context context;
		final PayResultListener callback;
		final PayManager payManager;
}
