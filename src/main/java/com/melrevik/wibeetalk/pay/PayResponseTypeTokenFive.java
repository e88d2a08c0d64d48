/*
 * Captures the PayAPIResponseData type for Gson through TypeToken subclassing, and keeps a
 * PayManager reference.
 */
package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

final class PayResponseTypeTokenFive extends TypeToken<PayAPIResponseData> {
    final PayManager manager;
    PayResponseTypeTokenFive(PayManager manager) {
        super();
        this.manager = manager;
    }
}
