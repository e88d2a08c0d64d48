/*
 * Chains a pay request with a follow-up. After the first result succeeds with data, it calls
 * requestHomesContent on the same PayManager with both stored keys and the final callback;
 * otherwise the first result passes through unchanged.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Context;

final class PayFetchThenCallback implements PayResultListener {
		PayFetchThenCallback(final PayManager payManager, final Context context, final String reqSecretKey, final String reqCCode, final PayResultListener callback) {
			this.payManager = payManager;
			this.context = context;
			this.primaryKey = reqSecretKey;
			this.secondaryKey = reqCCode;
			this.callback = callback;
		}

		@Override
		public void onPayResult(final boolean success, final PayAPIResponseData data) {
			if (success && (data != null)) {
				this.payManager.requestHomesContent(this.context, this.primaryKey, this.secondaryKey, this.callback);
			} else {
				// With a null callback a failed result is dropped silently.
				if (this.callback != null) {
					this.callback.onPayResult(success, data);
				}
			}
		}

		final PayManager payManager;
		final Context context;
		final String primaryKey;
		final String secondaryKey;
		final PayResultListener callback;
}
