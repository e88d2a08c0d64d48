package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

/**
 * Supplies the PayAPIResponseData type for Gson parsing.
 */
final class SubmitPaymentTypeToken extends TypeToken<PayAPIResponseData> {
    final PayManager manager;

    SubmitPaymentTypeToken(PayManager payManager) {
        this.manager = payManager;
    }
}
