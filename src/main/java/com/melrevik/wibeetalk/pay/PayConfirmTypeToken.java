/*
 * Subclassing Gson's TypeToken captures PayAPIResponseData as a runtime Type despite erasure.
 */
package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

final class PayConfirmTypeToken extends TypeToken<PayAPIResponseData> {
	final PayManager owner;
	
	PayConfirmTypeToken(PayManager owner) {
    	this.owner = owner;
    }
}
