/*
 * A second Gson type token for PayAPIResponseData; subclassing fixes the type argument that
 * getType() returns.
 */
package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

final class PayResponseTypeTokenAlt extends TypeToken<PayAPIResponseData> {

    final PayManager api;

    PayResponseTypeTokenAlt(PayManager manager) {
        this.api = manager;
    }
}
