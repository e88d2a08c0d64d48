/*
 * Chains a pay request with a pay info reload. When the first result succeeds with data, it calls
 * loadPayInfo2 with the stored context and key and hands over the final callback; otherwise the
 * first result is forwarded unchanged.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Context;

final class PayMigrateThenCallback implements PayResultListener {
		PayMigrateThenCallback(final PayManager payManager, final Context context, final String reqSecretKey, final PayResultListener callback) {
			this.payManager = payManager;
			this.context = context;
			this.key = reqSecretKey;
			this.callback = callback;
		}

		@Override
		public void onPayResult(final boolean success, final PayAPIResponseData data) {
			if (success && (data != null)) {
				this.payManager.loadPayInfo2(this.context, this.key, this.callback);
			} else {
				if (this.callback != null) {
					this.callback.onPayResult(success, data);
				}
			}
		}

		final PayManager payManager;
		final Context context;
		final String key;
		final PayResultListener callback;
}
