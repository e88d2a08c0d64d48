package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

/**
 * Supplies the PayAPIResponseData type for Gson parsing.
 */
final class PayUserInfoTypeToken extends TypeToken<PayAPIResponseData> {
    final PayManager manager;

    PayUserInfoTypeToken(PayManager payManager) {
        this.manager = payManager;
    }
}
