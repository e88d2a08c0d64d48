/*
 * Gson TypeToken subclass that captures PayAPIResponseData as the type for parsing pay API
 * responses.
 */
package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

final class PayResponseType15 extends TypeToken<PayAPIResponseData> {
		PayResponseType15(final PayManager payManager) {
			this.payManager = payManager;
		}

		final PayManager payManager;
}
