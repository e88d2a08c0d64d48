package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

/**
 * Supplies the PayAPIResponseData type for Gson parsing.
 */
final class PaymentMethodTypeToken extends TypeToken<PayAPIResponseData> {
    final PayManager manager;

    PaymentMethodTypeToken(PayManager payManager) {
        this.manager = payManager;
    }
}
