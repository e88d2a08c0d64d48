package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

/**
 * Supplies the PayAPIResponseData type for Gson parsing.
 */
final class PinRequestTypeToken extends TypeToken<PayAPIResponseData> {
    final PayManager manager;

    PinRequestTypeToken(PayManager payManager) {
        this.manager = payManager;
    }
}
