package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

/**
 * Supplies the PayAPIResponseData type for Gson parsing.
 */
final class OrderTypeToken extends TypeToken<PayAPIResponseData> {
    final PayManager manager;

    OrderTypeToken(PayManager payManager) {
        this.manager = payManager;
    }
}
