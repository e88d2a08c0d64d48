package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

final class PayListTypeToken extends TypeToken<PayAPIResponseData> {
    final PayManager manager;
    PayListTypeToken(PayManager manager) {
        super();
        this.manager = manager;
    }
}
