package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

/**
 * Captures PayAPIResponseData as a Type for the Gson-based parser.
 */
final class PinPaymentTypeToken extends TypeToken<PayAPIResponseData> {
    final PayManager manager;

    PinPaymentTypeToken(PayManager payManager) {
        this.manager = payManager;
    }
}
