/*
 * Subclassing Gson's TypeToken captures PayAPIResponseData as a runtime Type despite erasure.
 */
package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

final class PayRetryTypeToken extends TypeToken<PayAPIResponseData> {
	final PayManager owner;
	
	PayRetryTypeToken(PayManager owner) {
    	this.owner = owner;
    }
}
