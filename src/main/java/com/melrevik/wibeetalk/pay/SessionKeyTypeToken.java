package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

/**
 * Supplies the PayAPIResponseData type for Gson parsing.
 */
final class SessionKeyTypeToken extends TypeToken<PayAPIResponseData> {
    final PayManager manager;

    SessionKeyTypeToken(PayManager payManager) {
        this.manager = payManager;
    }
}
