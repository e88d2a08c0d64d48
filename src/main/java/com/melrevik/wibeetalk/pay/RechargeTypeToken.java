package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

/**
 * Supplies the PayAPIResponseData type for Gson parsing.
 */
final class RechargeTypeToken extends TypeToken<PayAPIResponseData> {
    final PayManager manager;

    RechargeTypeToken(PayManager payManager) {
        this.manager = payManager;
    }
}
