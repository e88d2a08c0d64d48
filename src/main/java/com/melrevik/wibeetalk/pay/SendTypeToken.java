/*
 * Gson TypeToken subclass that captures PayAPIResponseData as a runtime Type for decoding
 * responses.
 */
package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

final class SendTypeToken extends TypeToken<PayAPIResponseData> {
    final PayManager manager;
    
    SendTypeToken(PayManager manager) {
        super();
        this.manager = manager;
    }
}
