/*
 * Subclassing Gson's TypeToken captures the PayAPIResponseData type as a runtime Type despite
 * erasure.
 */
package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

final class PayRequestTypeToken extends TypeToken<PayAPIResponseData> {
	final PayManager owner;
	
    PayRequestTypeToken(PayManager owner) {
    	this.owner = owner;
    }
}
