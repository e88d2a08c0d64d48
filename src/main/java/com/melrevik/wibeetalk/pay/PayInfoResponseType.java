/*
 * Gson TypeToken subclass that captures WibeePayInfoResponse as the generic type for parsing pay
 * info responses.
 */
package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

final class PayInfoResponseType extends TypeToken<WibeePayInfoResponse> {
		PayInfoResponseType(final PayManager payManager) {
			this.payManager = payManager;
		}

		final PayManager payManager;
}
