package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

/**
 * Supplies the PayAPIResponseData type for Gson parsing.
 */
final class ReceiveAccountTypeToken extends TypeToken<PayAPIResponseData> {
    final PayManager manager;

    ReceiveAccountTypeToken(PayManager payManager) {
        this.manager = payManager;
    }
}
