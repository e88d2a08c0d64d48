/*
 * A Gson TypeToken subclass whose captured type is PayAPIResponseData; it also holds a PayManager.
 */
package com.melrevik.wibeetalk.pay;

import com.google.gson.reflect.TypeToken;

final class PayResponseType1 extends TypeToken<PayAPIResponseData> {
    final PayManager manager;

    PayResponseType1(PayManager payManager) {
        this.manager = payManager;
    }
}
