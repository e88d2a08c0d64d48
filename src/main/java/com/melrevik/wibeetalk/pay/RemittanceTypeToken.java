package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

/**
 * An anonymous-style subclass captures the generic type PayAPIResponseData for Gson.
 */
final class RemittanceTypeToken extends TypeToken<PayAPIResponseData> {
		RemittanceTypeToken(final PayManager payManager) {
			this.payManager = payManager;
		}

		final PayManager payManager;
}
