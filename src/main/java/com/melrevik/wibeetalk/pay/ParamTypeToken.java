/*
 * Gson TypeToken subclass that captures PayAPIResponseData as a runtime Type for decoding
 * responses.
 */
package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

final class ParamTypeToken extends TypeToken<PayAPIResponseData> {
    final PayManager manager;
    
    ParamTypeToken(PayManager manager) {
        super();
        this.manager = manager;
    }
}
