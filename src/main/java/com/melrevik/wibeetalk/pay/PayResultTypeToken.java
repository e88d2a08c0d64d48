/*
 * Gson TypeToken subclass that captures PayAPIResponseData as a runtime Type for decoding
 * responses.
 */
package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

final class PayResultTypeToken extends TypeToken<PayAPIResponseData> {
    final PayManager manager;
    
    PayResultTypeToken(PayManager manager) {
        super();
        this.manager = manager;
    }
}
