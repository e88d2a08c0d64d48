/*
 * Gson TypeToken subclass that captures PayAPIResponseData as a runtime Type for response
 * decoding.
 */
package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

final class TypeCapture extends TypeToken<PayAPIResponseData> {
    final PayManager manager;
    
    TypeCapture(PayManager manager) {
        super();
        this.manager = manager;
    }
}
