package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

/**
 * Supplies the PayAPIResponseData type for Gson parsing.
 */
final class RemitTypeToken extends TypeToken<PayAPIResponseData> {
    final PayManager manager;

    RemitTypeToken(PayManager payManager) {
        this.manager = payManager;
    }
}
