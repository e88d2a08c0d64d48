package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

/**
 * Supplies the PayAPIResponseData type for Gson parsing.
 */
final class TransactionQueryTypeToken extends TypeToken<PayAPIResponseData> {
    final PayManager manager;

    TransactionQueryTypeToken(PayManager payManager) {
        this.manager = payManager;
    }
}
