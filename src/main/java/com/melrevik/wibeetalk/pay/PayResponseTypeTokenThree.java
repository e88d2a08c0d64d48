/*
 * Captures the PayAPIResponseData type for Gson through TypeToken subclassing, and keeps a
 * PayManager reference.
 */
package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

final class PayResponseTypeTokenThree extends TypeToken<PayAPIResponseData> {
    final PayManager manager;
    PayResponseTypeTokenThree(PayManager manager) {
        super();
        this.manager = manager;
    }
}
