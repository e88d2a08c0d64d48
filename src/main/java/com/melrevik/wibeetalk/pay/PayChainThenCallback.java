/*
 * Chains two pay requests. A first result that succeeds with non-null data triggers
 * sendPaymentRequest on the second PayManager, using the stored context, user key and final
 * callback, so the caller sees only the second result; any other first result goes straight to the
 * callback.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Context;

final class PayChainThenCallback implements PayResultListener {
		PayChainThenCallback(final PayManager payManager1, final PayManager payManager2, final Context context, final String toUseridx, final PayResultListener callback) {
			this.payManager = payManager1;
			this.secondaryManager = payManager2;
			this.context = context;
			this.key = toUseridx;
			this.callback = callback;
		}

		@Override
		public void onPayResult(final boolean success, final PayAPIResponseData data) {
			if (success && (data != null)) {
				this.secondaryManager.sendPaymentRequest(this.context, this.key, this.callback);
			} else {
				if (this.callback != null) {
					this.callback.onPayResult(success, data);
				}
			}
		}

		final PayManager payManager;
		final PayManager secondaryManager;
		final Context context;
		final String key;
		final PayResultListener callback;
}
