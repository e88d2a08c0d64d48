package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

/**
 * Supplies the PayAPIResponseData type for Gson parsing.
 */
final class InterPaymentTypeToken extends TypeToken<PayAPIResponseData> {
    final PayManager manager;

    InterPaymentTypeToken(PayManager payManager) {
        this.manager = payManager;
    }
}
