package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassing keeps the generic type PayAPIResponseData available to Gson at runtime.
 */
final class BankListTypeToken extends TypeToken<PayAPIResponseData> {
		BankListTypeToken(final PayManager payManager) {
			this.payManager = payManager;
		}

		final PayManager payManager;
}
